/*
 * Binds an Order to a row of tags only: package type, source, time type, added price and send
 * type. setValue sets each tag's text and visibility from the order, hiding any tag whose value is
 * missing, so rebinding never leaves an old tag showing. The showSource flag, set beforehand,
 * widens which source names appear. Child views are found in onFinishInflate, so the view must
 * come from a layout that contains those ids.
 */
package com.milavan.sdk.taking.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.taking.R;

public class OrderTagItemView extends LinearLayout {

    private Context mContext;

    private TextView mPackageType;
    private TextView mSource;
    private TextView mTimeType;
    private TextView mAddPrice;
    private TextView mSendType;

    /**
     * When true, any non-empty source name is shown; when false, only names containing the literal
     * tested in setValue.
     */
    private boolean showSource = false;

    public OrderTagItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public OrderTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public OrderTagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Fills the tag fields once inflation ends; setValue relies on them being non-null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPackageType = (TextView) this.findViewById(R.id.cn_order_info_tag_package_type);
        mSource = (TextView) this.findViewById(R.id.cn_order_info_tag_source);
        mTimeType = (TextView) this.findViewById(R.id.cn_order_info_tag_time_type);
        mAddPrice = (TextView) this.findViewById(R.id.cn_order_info_tag_add_price);
        mSendType = (TextView) this.findViewById(R.id.cn_send_type);
    }

    public void showSource(boolean isShow) {
        this.showSource = isShow;
    }

    /**
     * A null order returns early and leaves every tag as the previous call set it.
     */
    public void setValue(Order order) {
        if (order == null) {
            return;
        }

        if (TextUtils.isEmpty(order.getPackageType())) {
            mPackageType.setVisibility(View.GONE);
        } else {
            mPackageType.setVisibility(View.VISIBLE);
            mPackageType.setText(order.getPackageType());
        }

        // A name must be non-empty to show; the flag only decides whether names without the
        // literal qualify.
        if (this.showSource || (!TextUtils.isEmpty(order.getOrderSourceName()) && order.getOrderSourceName().contains("天猫"))) {
            if (!TextUtils.isEmpty(order.getOrderSourceName())) {
                mSource.setVisibility(View.VISIBLE);
                mSource.setText(order.getOrderSourceName());
            } else {
                mSource.setVisibility(View.GONE);
            }
        } else {
            mSource.setVisibility(View.GONE);
        }

        // Example: 3.0 prints "加3元", 3.25 prints "加3.25元", and 0 or below hides the tag.
        double paidAmount = order.getAddedPrice();
        String printed = "";
        if (paidAmount > 0) {
            try {
                if (paidAmount == Math.floor(paidAmount) && !Double.isInfinite(paidAmount)) {
                    // We have a whole number
                    printed = String.valueOf((int)paidAmount);
                } else {
                    printed = String.format("%.2f",paidAmount);
                }
            } catch (NumberFormatException nfe) {
            }
            mAddPrice.setVisibility(View.VISIBLE);
            mAddPrice.setText(String.format("加%s元", printed));
        } else {
            mAddPrice.setVisibility(View.GONE);
        }

        // Any non-zero send type code with a non-empty description shows the tag, so codes 1, 2 or
        // -1 all qualify.
        if (0 != order.getSendTypeCode() && !TextUtils.isEmpty(order.getSendTypeDesc())){
            mSendType.setText(order.getSendTypeDesc());
            mSendType.setVisibility(View.VISIBLE);
        } else {
            mSendType.setVisibility(View.GONE);
        }

        updateTimeType(order);
    }

    /**
     * Null or empty timeTypeTagDesc hides the time tag; other values are shown unchanged.
     */
    private void updateTimeType(Order order) {
        if (null == order.timeTypeTagDesc || order.timeTypeTagDesc.isEmpty()) {
            mTimeType.setVisibility(View.GONE);
        } else {
            mTimeType.setVisibility(View.VISIBLE);
            mTimeType.setText(order.timeTypeTagDesc);
        }
    }

    // Just for testing purpose
    private Order mocked(Order order) {
        // Sets booking type and both carry-out times on the passed order itself and returns that
        // same object.
        order.bookingType = 1;
        order.carryoutStartTime = 1474453809863L;
        order.carryoutEndTime = 1474468209863L;
        return order;
    }
}
