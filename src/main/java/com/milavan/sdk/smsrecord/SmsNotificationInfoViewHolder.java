/*
 * Shows one recipient's SMS result and offers resend and dial actions when the send failed.
 * setupViews looks up the views and attaches both button listeners once. setData stores the bound
 * item in mNotificationInfo, which the listeners read at click time, so each action works on the
 * item currently bound. A resend posts "milavan.yima.sms.sendrepeat" on the SDK request queue
 * behind a progress dialog. Success marks the item as sent and redraws its state; failure shows
 * the server's message in a toast.
 */
package com.milavan.sdk.smsrecord;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.SmsNotificationInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.TreeMap;

import org.json.JSONObject;

public class SmsNotificationInfoViewHolder extends BaseViewHolder {

    private TextView mMailNo;
    private TextView mNotifyState;
    private TextView mReceiverName;
    private TextView mReceiverAddress;
    private View mActions;

    /**
     * Null until the first setData; before that, both actions fall through to the empty-phone
     * toast.
     */
    private SmsNotificationInfo mNotificationInfo;

    public SmsNotificationInfoViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);

        setupViews();
    }

    private void setupViews() {
        mMailNo = (TextView) findViewById(R.id.mail_number);
        mNotifyState = (TextView) findViewById(R.id.notify_state);
        mReceiverName = (TextView) findViewById(R.id.receiver_name);
        mReceiverAddress = (TextView) findViewById(R.id.receiver_address);
        mActions = findViewById(R.id.actions_module);

        View resendBtn = findViewById(R.id.action_send_message);
        View makePhoneCallBtn = findViewById(R.id.action_make_phone_call);

        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                sendMessage();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        makePhoneCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                makePhoneCall();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setData(SmsNotificationInfo notificationInfo) {
        mNotificationInfo = notificationInfo;
        mMailNo.setText("运单号：" + notificationInfo.getMailNo());
        setNotificationState(notificationInfo);
        mReceiverName.setText(notificationInfo.getReceiverName());
        mReceiverAddress.setText(notificationInfo.getReceiverAddress());
    }

    private void setNotificationState(SmsNotificationInfo notificationInfo) {
        // Failed items show the failure description (or "发送失败" when it is empty), the failure
        // colour and icon, and the action row. Sent items hide the actions, so resend and dial can
        // only be reached from failed rows.
        if (notificationInfo.isFailed()) {
            // 当前状态为失败状态
            mNotifyState.setText(
                    StringUtil.isEmpty(notificationInfo.getFailedDesc()) ?
                            "发送失败" : notificationInfo.getFailedDesc()
            );
            mNotifyState.setTextColor(getResources().getColor(R.color.cn_send_sms_failed_text));
            mNotifyState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cn_icon_send_sms_failed, 0, 0, 0);
            mActions.setVisibility(View.VISIBLE);
        } else {
            // 为成功的状态
            mNotifyState.setText("发送成功");
            mNotifyState.setTextColor(getResources().getColor(R.color.cn_send_sms_success_text));
            mNotifyState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mActions.setVisibility(View.GONE);
        }
    }

    private void sendMessage() {
        // A receiver phone is required even for resend, though the request itself sends only the
        // repeat id.
        if (mNotificationInfo != null
                && !StringUtil.isEmpty(mNotificationInfo.getReceiverPhone())) {

            // Captured so the callback updates the item that was resent, even if this holder is
            // rebound to another item before the response arrives.
            final SmsNotificationInfo resendInfo = mNotificationInfo;
            JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest(
                    "milavan_yima_sms_sendrepeat_response",
                    getResendParams(), new CPJsonObjectRequest.RequestHandler() {
                        @Override
                        public void onResponseSuccess(JSONObject response) {
                            dismissProgressDialog();
                            // On success the resent item is marked as sent locally and the row is
                            // redrawn if it still shows that item. This hides the actions without reloading the list.
                            resendInfo.setFailed(false);
                            if (mNotificationInfo == resendInfo) {
                                setNotificationState(resendInfo);
                            }
                        }

                        @Override
                        public void onResponseFailed(SimpleMsg simpleMsg) {
                            // The toast shows the message text taken from the failure's SimpleMsg.
                            dismissProgressDialog();
                            Toast.makeText(getContext(), simpleMsg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
            });
            // Caching is off, so every tap sends a fresh request.
            request.setShouldCache(false);
            CourierSDK.instance().requestQueue().add(request);
            // The dialog is shown after the request is queued, and both callbacks dismiss it.
            showProgressDialog("发送中...");
        } else {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
        }
    }

    private TreeMap<String, String> getResendParams() {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("method", "milavan.yima.sms.sendrepeat");
        // Reads mNotificationInfo at build time; sendMessage has already checked that it is
        // non-null.
        paramsMap.put("repeat_id", Long.toString(mNotificationInfo.getSmsNotificationId()));
        return paramsMap;
    }

    private void makePhoneCall() {
        if (mNotificationInfo != null
                && !StringUtil.isEmpty(mNotificationInfo.getReceiverPhone())) {

            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNotificationInfo.getReceiverPhone()));
            startActivityWithoutRouter(intent);
        } else {
            Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
        }
    }
}
