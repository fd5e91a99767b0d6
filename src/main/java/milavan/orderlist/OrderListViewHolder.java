package milavan.orderlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.module.Order;

import java.text.SimpleDateFormat;

public class OrderListViewHolder extends BaseViewHolder {

    private TextView mDoingOrderTitleView;
    private TextView mDoneOrderTitleView;

    private TextView mtimeTV;
    private TextView mAddressTV;
    private TextView mStatusTV;
    private TextView mmOrderIdTV;
    private TextView mNameTV;
    private TextView mValidateStatusTV;
    private View mLineV;
    private View mWaveLineV;
    private View mSourceTypeView;
    private Order mOrder;

    public OrderListViewHolder(View itemView) {
        super(itemView);
    }

    public OrderListViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        setupViews();
    }

    private void setupViews() {
        mDoingOrderTitleView = (TextView) findViewById(R.id.doing_order_title);
        mtimeTV = (TextView) findViewById(R.id.time_tv);
        mStatusTV = (TextView) findViewById(R.id.status_tv);
        mNameTV = (TextView) findViewById(R.id.name_tv);
        mAddressTV = (TextView) findViewById(R.id.address_tv);
        mDoneOrderTitleView = (TextView) findViewById(R.id.done_order_title);

        mLineV = findViewById(R.id.line);
        mWaveLineV = findViewById(R.id.wave_line);
        mSourceTypeView = findViewById(R.id.cn_order_source_type_tv);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // mOrder is the order last passed to setOrder, so after a holder is recycled the
                // click follows its newest binding. Statuses -1 and 40 open orderdetail, and every
                // other status opens waitcollect.
                if (mOrder.getOrderStatus() != -1 && mOrder.getOrderStatus() != 40) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://waitcollect"));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));
                }
                intent.putExtra("order_id", mOrder.getOrderId());
                startActivity(intent);
            }
        });
        mValidateStatusTV = (TextView) findViewById(R.id.validatestatus_tv);
        mmOrderIdTV = (TextView) findViewById(R.id.cn_order_id_tv);
        mSourceTypeView = findViewById(R.id.cn_order_source_type_tv);
    }

    public void needWaveLine(boolean need) {
        if (need) {
            mWaveLineV.setVisibility(View.VISIBLE);
            Drawable drawable = mWaveLineV.getBackground();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                // mutate gives this drawable its own state, so changing the tile mode does not
                // affect other drawables loaded from the same resource. REPEAT then tiles the
                // bitmap across the view's width.
                bd.mutate();
                bd.setTileModeX(Shader.TileMode.REPEAT);
            }
            // Both branches set both dividers, so exactly one of them is visible after each call.
            mLineV.setVisibility(View.GONE);
        } else {
            mWaveLineV.setVisibility(View.GONE);
            mLineV.setVisibility(View.VISIBLE);
        }
    }

    public void setOrder(Order order, boolean finished, boolean doing) {
        mOrder = order;
        // HH is hour 0-23, so just after midnight prints as "00:05:00".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (order.getCreateTime() != null) {
            mtimeTV.setText(df.format(order.getCreateTime()));
        }


        // Visibility is set in both branches because holders are reused. An empty field hides its
        // view, so a recycled row never shows an earlier order's text.
        if (!TextUtils.isEmpty(order.getSourceAddress())) {
            mAddressTV.setVisibility(View.VISIBLE);
            mAddressTV.setText(order.getSourceAddress());
        } else {
            mAddressTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getOrderStatusDesc())) {
            mStatusTV.setVisibility(View.VISIBLE);
            mStatusTV.setText(order.getOrderStatusDesc());
        } else {
            mStatusTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getSender().getName())) {
            mNameTV.setVisibility(View.VISIBLE);
            mNameTV.setText(order.getSender().getName());
        } else {
            mNameTV.setVisibility(View.GONE);
        }

        if (doing) {
            mDoingOrderTitleView.setVisibility(View.VISIBLE);
        } else {
            mDoingOrderTitleView.setVisibility(View.GONE);
        }

        if (finished) {
            mDoneOrderTitleView.setVisibility(View.VISIBLE);
        } else {
            mDoneOrderTitleView.setVisibility(View.GONE);
        }

        // Codes 0, 1 and 2 each get their own text colour. 99 hides the badge, and any other code
        // is shown in the same colour as 2.
        if ("0".equals(order.getValidateStatusCode())) {
            mValidateStatusTV.setVisibility(View.VISIBLE);
            mValidateStatusTV.setTextColor(Color.parseColor("#FD5645"));
        } else if ("1".equals(order.getValidateStatusCode())) {
            mValidateStatusTV.setVisibility(View.VISIBLE);
            mValidateStatusTV.setTextColor(Color.parseColor("#0587FF"));
        } else if ("2".equals(order.getValidateStatusCode())) {
            mValidateStatusTV.setVisibility(View.VISIBLE);
            mValidateStatusTV.setTextColor(Color.parseColor("#14C070"));
        } else if ("99".equals(order.getValidateStatusCode())) {
            mValidateStatusTV.setVisibility(View.GONE);
        } else {
            mValidateStatusTV.setVisibility(View.VISIBLE);
            mValidateStatusTV.setTextColor(Color.parseColor("#14C070"));
        }

        // An empty description hides the badge even for codes made visible above, so this check
        // has to come after the colour block.
        if (!TextUtils.isEmpty(order.getValidateStatusDesc())) {
            mValidateStatusTV.setText(order.getValidateStatusDesc());
        } else {
            mValidateStatusTV.setVisibility(View.GONE);
        }

        // Type 11 is the same value the fragment's push listener accepts for inserting orders, and
        // only those rows show the source marker.
        if (order.getOrderType() == 11) {
            mSourceTypeView.setVisibility(View.VISIBLE);
        } else {
            mSourceTypeView.setVisibility(View.GONE);
        }

        String orderId = order.getOrderId();
        // A null id is shown as the bare label, so the literal text "null" never appears.
        mmOrderIdTV.setText("订单编号：" + (orderId == null ? "" : orderId));

    }

}
