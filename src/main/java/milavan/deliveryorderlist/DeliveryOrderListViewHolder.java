/*
 * Binds one DeliveryOrder to a list row and handles the row's actions. Tapping the row toggles its
 * checked flag, long-pressing asks to mark the order finished, and two buttons open the SMS
 * template screen or the phone dialer. The holder keeps the bound order in mDeliveryOrder, and
 * every action reads it. Results are sent out as the broadcasts "order_check_state_changed" and
 * "order_finished", the latter carrying "order_id" for listeners such as code calling the
 * adapter's finishOrder.
 */
package milavan.deliveryorderlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.BaseViewHolder;
import milavan.base.CPJsonObjectRequest;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.CNStatisticHelper;
import milavan.module.DeliveryOrder;
import milavan.module.SimpleMsg;
import milavan.template.SmsTemplateListActivity;
import milavan.util.StringUtil;
import milavan.widget.CustomDialog;

import com.android.volley.toolbox.JsonObjectRequest;

import java.text.DecimalFormat;
import java.util.TreeMap;

import org.json.JSONObject;

public class DeliveryOrderListViewHolder extends BaseViewHolder {

    private ImageView mCheckState;
    private TextView mMailNo;
    private TextView mNotifyCount;
    private TextView mReceiverName;
    private TextView mReceiverAddress;
    private TextView mDistance;
    /**
     * Set on every setData. Because holders are reused, actions always act on the most recently
     * bound order.
     */
    private DeliveryOrder mDeliveryOrder;

    public DeliveryOrderListViewHolder(Context context, ViewGroup parentView, int resLayout) {
        super(context, parentView, resLayout);

        setupViews();
    }

    private void setupViews() {
        mCheckState = (ImageView)findViewById(R.id.check_state);
        mMailNo = (TextView)findViewById(R.id.mail_number);
        mNotifyCount = (TextView)findViewById(R.id.notify_count);
        mReceiverName = (TextView)findViewById(R.id.receiver_name);
        mReceiverAddress = (TextView)findViewById(R.id.receiver_address);
        mDistance = (TextView)findViewById(R.id.distance);

        // The whole cell takes tap and long-press, while the message and call views have their own
        // listeners.
        View orderCell = findViewById(R.id.order_cell);
        View sendMessageView = findViewById(R.id.action_send_message);
        View makePhoneCallView = findViewById(R.id.action_make_phone_call);

        orderCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        orderCell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                finishOrder();
                return true;
            }
        });
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        makePhoneCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePhoneCall();
            }
        });
    }

    public void setData(DeliveryOrder deliveryOrder) {
        mDeliveryOrder = deliveryOrder;
        mMailNo.setText("运单号：" + deliveryOrder.getMailNo());

        setNotification(deliveryOrder.getNotificationCount());

        // Empty name and address each get their own placeholder text. When both are empty, the
        // name row is hidden and the address row shows a single combined placeholder.
        boolean isEmptyName = StringUtil.isEmpty(deliveryOrder.getReceiverName());
        boolean isEmptyAddress = StringUtil.isEmpty(deliveryOrder.getReceiverAddress());
        if (!isEmptyName) {
            mReceiverName.setVisibility(View.VISIBLE);
            mReceiverName.setText(deliveryOrder.getReceiverName());
        } else {
            mReceiverName.setVisibility(View.VISIBLE);
            mReceiverName.setText(getResources().getString(R.string.cn_empty_receiver_name));
        }
        if (!isEmptyAddress) {
            mReceiverAddress.setText(deliveryOrder.getReceiverAddress());
        } else {
            mReceiverAddress.setText(getResources().getString(R.string.cn_empty_receiver_address));
        }

        if (isEmptyName && isEmptyAddress) {
            mReceiverName.setVisibility(View.GONE);
            mReceiverAddress.setText(R.string.cn_empty_receiver_info);
        }

        // Zero or negative distance shows nothing. Below 1000 it is shown in meters, e.g. 850
        // gives "850m". From 1000 up it is shown in kilometers with at most one decimal: 2345
        // gives "2.3km", and 1000 gives "1km".
        if (deliveryOrder.getDistance() > 0) {
            if (deliveryOrder.getDistance() < 1000) {
                mDistance.setText(deliveryOrder.getDistance() + "m");
            } else {
                double kilometer = (double)deliveryOrder.getDistance() / 1000d;
                DecimalFormat format = new DecimalFormat("#.#");
                mDistance.setText(format.format(kilometer) + "km");
            }
        } else {
            mDistance.setText("");
        }

        // Clears the check on orders that cannot send a message. This catches a flag that a
        // refresh turned off after the order was checked.
        if (!deliveryOrder.isCanSendMessage()) {
            deliveryOrder.setChecked(false);
        }

        if (deliveryOrder.isChecked()) {
            mCheckState.setImageResource(R.drawable.cn_icon_checked);
        } else {
            mCheckState.setImageResource(R.drawable.cn_icon_unchecked);
        }
    }

    private void setNotification(int notifyCount) {
        // A zero or negative count leaves the field blank; otherwise the text reads "已通知 N 次",
        // with the number in a different color.
        if (notifyCount <= 0) {
            mNotifyCount.setText("");
            return;
        }
        mNotifyCount.setText(Html.fromHtml("<font color='#001a33'>"
                + "已通知"
                + "</font><font color='#1a87f6'>"
                + notifyCount
                + "</font><font color='#001a33'>"
                + "次"
                + "</font>"));
    }

    private void check() {
        if (mDeliveryOrder == null)
            return;

        // An order that cannot be messaged cannot be checked. The toast shows the server prompt if
        // there is one, then the empty-phone text if the phone is missing, else a default message.
        if (!mDeliveryOrder.isCanSendMessage()) {
            String message = "无法发送短信";
            if (!StringUtil.isEmpty(mDeliveryOrder.getPrompt())) {
                message = mDeliveryOrder.getPrompt();
            } else {
                if (StringUtil.isEmpty(mDeliveryOrder.getReceiverPhone())) {
                    message = getResources().getString(R.string.cn_empty_receiver_phone);
                }
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }

        // The flag is changed on the shared DeliveryOrder object, so the adapter's counts see it
        // without a rebind.
        mDeliveryOrder.setChecked(!mDeliveryOrder.isChecked());
        if (mDeliveryOrder.isChecked()) {
            mCheckState.setImageResource(R.drawable.cn_icon_checked);
        } else {
            mCheckState.setImageResource(R.drawable.cn_icon_unchecked);
        }
        notifyCheckStateChanged();
    }

    private void notifyCheckStateChanged() {
        Intent intent = new Intent("order_check_state_changed");
        getContext().sendBroadcast(intent);
    }

    private void notifyOrderFinished(DeliveryOrder order) {
        Intent intent = new Intent("order_finished");
        // With no bound order, the broadcast still goes out, but without an "order_id" extra.
        if (null != order) {
            intent.putExtra("order_id", order.getOrderId());
        }
        getContext().sendBroadcast(intent);
    }

    private void sendMessage() {
        CNStatisticHelper.customHit("30001"); // 点击短信.
        if (null == mDeliveryOrder || StringUtil.isEmpty(mDeliveryOrder.getReceiverPhone())) {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // check() runs first, so tapping the message action also toggles this row's selection and
        // broadcasts the change before the template screen opens.
        check();
        if (!mDeliveryOrder.isCanSendMessage()) {
            Toast.makeText(getContext(), mDeliveryOrder.getPrompt(), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getContext(), SmsTemplateListActivity.class);
        // The template screen takes an array of IDs; a single tap sends an array holding only this
        // order's ID.
        String[] orders = {mDeliveryOrder.getOrderId() };
        intent.putExtra(SmsTemplateListActivity.PARAM_ORDERIDS, orders);
        getContext().startActivity(intent);
    }

    /**
     * On confirm, "order_finished" is broadcast only after the server accepts the status request.
     */
    public void finishOrder() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("是否完成订单?")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmToFinishOrder();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create(R.layout.cn_custom_dialog_blue).show();
    }

    /**
     * Uncached; success broadcasts "order_finished", failure is ignored.
     */
    private void confirmToFinishOrder() {
        // The order is captured now so the success callback reports the order that was confirmed,
        // even if this holder has since been rebound to another row.
        final DeliveryOrder order = mDeliveryOrder;
        JsonObjectRequest jsonObjectRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest(
                "milavan_yima_dispatch_order_status_update_response", getTakeMonetParams(),
                new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) {
                        notifyOrderFinished(order);
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {

                    }
                });
        jsonObjectRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(jsonObjectRequest);
    }

    private TreeMap<String, String> getTakeMonetParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.yima.dispatch.order.status.update");
        // If no order is bound, "order_id" is left out of the request.
        if (null != mDeliveryOrder) {
            params.put("order_id", mDeliveryOrder.getOrderId());
        }
        params.put("status", "1");
        return params;
    }

    private void makePhoneCall() {
        CNStatisticHelper.customHit("30002");  // 点击打电话.
        if (null == mDeliveryOrder || StringUtil.isEmpty(mDeliveryOrder.getReceiverPhone())) {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDeliveryOrder.getReceiverPhone()));
        startActivity(intent);
    }
}
