/*
 * Renders one SMS notification entry: waybill number, send state, and receiver name and address.
 * For a failed entry it shows an action row to resend the SMS or open the dialer. The constructor
 * wires the click handlers once, and they read mNotificationInfo at click time, so they act on
 * whichever entry setData bound last. A resend queues a sendrepeat request behind a progress
 * dialog; on success it marks the entry as not failed in place and redraws the state.
 */
package milavan.smsrecord;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.BaseViewHolder;
import milavan.base.CPJsonObjectRequest;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.module.SimpleMsg;
import milavan.module.SmsNotificationInfo;
import milavan.util.StringUtil;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.TreeMap;

import org.json.JSONObject;

public class SmsNotificationInfoViewHolder extends BaseViewHolder {

    private SmsNotificationInfo mNotificationInfo;

    private TextView mMailNo;

    private TextView mNotifyState;

    private TextView mReceiverName;

    private TextView mReceiverAddress;

    private View mActions;

    public SmsNotificationInfoViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);

        // The views and listeners are looked up once per holder, after the base constructor has
        // taken the layout id.
        setupViews();
    }

    private void setupViews() {
        mMailNo = (TextView) findViewById(R.id.mail_number);
        mNotifyState = (TextView) findViewById(R.id.notify_state);
        mReceiverName = (TextView) findViewById(R.id.receiver_name);
        mReceiverAddress = (TextView) findViewById(R.id.receiver_address);
        mActions = findViewById(R.id.actions_module);
        final View txtSendMessage = findViewById(R.id.action_send_message);
        final View txtMakeCall = findViewById(R.id.action_make_phone_call);
        txtSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        txtMakeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePhoneCall();
            }
        });
    }

    /**
     * notificationInfo must not be null; it is dereferenced right away. The entry is kept for the
     * click handlers and the resend callback.
     */
    public void setData(SmsNotificationInfo notificationInfo) {
        mNotificationInfo = notificationInfo;
        mMailNo.setText("运单号：" +notificationInfo.getMailNo());
        setNotificationState(notificationInfo);
        mReceiverName.setText(notificationInfo.getReceiverName());
        mReceiverAddress.setText(notificationInfo.getReceiverAddress());
    }

    /**
     * Each branch sets text, color, icon and action visibility. A reused holder therefore never
     * shows state left over from an earlier entry. A failed entry shows its failure description,
     * or "发送失败" when that is empty.
     */
    private void setNotificationState(SmsNotificationInfo info) {
        if (info.isFailed()) {
            mNotifyState.setText(StringUtil.isEmpty(info.getFailedDesc()) ? "发送失败" : info.getFailedDesc());
            mNotifyState.setTextColor(getResources().getColor(R.color.cn_send_sms_failed_text));
            mNotifyState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cn_icon_send_sms_failed, 0, 0, 0);
            mActions.setVisibility(View.VISIBLE);
        } else {
            mNotifyState.setText("发送成功");
            mNotifyState.setTextColor(getResources().getColor(R.color.cn_send_sms_success_text));
            mNotifyState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mActions.setVisibility(View.GONE);
        }
    }

    private void sendMessage() {
        // A non-empty receiver phone is required even though the request sends only the
        // notification id; otherwise a toast is shown and nothing is sent.
        if (null != mNotificationInfo && !StringUtil.isEmpty(mNotificationInfo.getReceiverPhone())) {
            JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_sendrepeat_response",
                    getResendParams(), new CPJsonObjectRequest.RequestHandler() {
                        @Override
                        public void onResponseSuccess(JSONObject jsonObject) {
                            dismissProgressDialog();
                            // The shared entry object is changed, so the list keeps the success
                            // state when this row is bound again.
                            mNotificationInfo.setFailed(false);
                            setNotificationState(mNotificationInfo);
                        }

                        @Override
                        public void onResponseFailed(SimpleMsg msg) {
                            dismissProgressDialog();
                            Toast.makeText(getContext(), msg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
            request.setShouldCache(false);
            CNSDK.instance().requestQueue().add(request);
            // The dialog is shown after queuing, and both callbacks dismiss it.
            showProgressDialog("发送中...");
        }  else {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
        }
    }

    private TreeMap<String, String> getResendParams() {
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("method", "milavan.yima.sms.sendrepeat");
        // The resend is identified only by the notification's own id.
        requestParams.put("repeat_id", Long.toString(mNotificationInfo.getSmsNotificationId()));
        return requestParams;
    }

    private void makePhoneCall() {
        if (null != mNotificationInfo && !StringUtil.isEmpty(mNotificationInfo.getReceiverPhone())) {
            // ACTION_DIAL opens the dialer filled with the number, e.g. "tel:" plus the receiver's
            // phone, and places no call by itself.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNotificationInfo.getReceiverPhone())));
        } else {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
        }
    }
}
