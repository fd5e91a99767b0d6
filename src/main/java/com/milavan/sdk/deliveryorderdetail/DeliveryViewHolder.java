/*
 * Binds one row of a delivery order's SMS history and lets the user resend a failed message.
 * setSMSMessage fills the time, content and status, and for status 3 reveals the resend button
 * with the message stored as its tag. onClick reads that tag back, queues a sendrepeat request on
 * the SDK's Volley request queue, and shows a progress dialog that the success or failure callback
 * dismisses. Each return path of the click handler pairs the trace engine's enter call with an
 * exit call.
 */
package com.milavan.sdk.deliveryorderdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.ShortMessage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.TreeMap;

import org.json.JSONObject;

@NBSInstrumented
public class DeliveryViewHolder extends BaseViewHolder implements View.OnClickListener {

    private void findViews() {
        mTvTime = (TextView) findViewById(R.id.mTvTime);
        mTvStatus = (TextView) findViewById(R.id.mTvStatus);
        mBtResend = (Button) findViewById(R.id.mBtResend);
        mTvMessge = (TextView) findViewById(R.id.mTvMessge);
        smsLabel = (TextView) findViewById(R.id.smsLabel);
        // The holder itself is the listener, so onClick tells the resend button apart by comparing
        // view identity.
        mBtResend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);// 统计点击事件
        if (v == mBtResend) {
            final ShortMessage sms = (ShortMessage) v.getTag();
            // A missing tag or a non-positive id stops with a toast; the exit trace call comes
            // before the early return so enter and exit stay paired.
            if (sms == null || sms.getId() <= 0) {
                Toast.makeText(getContext(), R.string.cn_resend_failed,
                        Toast.LENGTH_LONG).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            JsonObjectRequest request = CPJsonObjectRequest
                    .generatorLKJsonObjectRequest(
                            "milavan_yima_sms_sendrepeat_response",
                            getResendParams(sms),
                            new CPJsonObjectRequest.RequestHandler() {
                                @Override
                                public void onResponseSuccess(
                                        JSONObject jsonObject) {
                                    // On success the dialog is dismissed, a toast appears, and
                                    // this row's status text and colour switch to the resend-ok
                                    // state.
                                    dismissProgressDialog();
                                    Toast.makeText(getContext(),
                                            R.string.cn_resend_ok,
                                            Toast.LENGTH_SHORT).show();
                                    mTvStatus.setText(R.string.cn_resend_ok);
                                    mTvStatus
                                            .setTextColor(getContext()
                                                    .getResources()
                                                    .getColor(
                                                            R.color.welldone));
                                }

                                @Override
                                public void onResponseFailed(SimpleMsg msg) {
                                    // On failure the server's message is shown as a toast, and the
                                    // row's status is left as it was.
                                    dismissProgressDialog();
                                    Toast.makeText(getContext(), msg.getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
            // Caching is turned off so that each click sends a new request.
            request.setShouldCache(false);
            CourierSDK.instance().requestQueue().add(request);
            // The dialog opens after the request is queued; both callbacks close it.
            showProgressDialog("发送中...");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public DeliveryViewHolder(ViewGroup parent) {
        super(parent.getContext(), parent, R.layout.cn_list_item_delivery_detail);

        findViews();
    }

    public void setSMSMessage(int index, ShortMessage sms) {
        // Only the first row, index 0, shows the section label.
        smsLabel.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mTvTime.setText(sms.getSend_time());
        mTvMessge.setText(sms.getSms_content());
        // 设置发送状态
        mTvStatus.setText(sms.getStatusDes());
        // 设置是否显示重新发送按钮
        if (sms.getStatus() == 3) {
            // Status 3 is the only state that shows the resend button, and the ShortMessage is
            // stored as its tag for onClick to read.
            mTvStatus.setTextColor(getContext().getResources().getColor(
                    R.color.warning_1));
            mBtResend.setVisibility(View.VISIBLE);
            mBtResend.setTag(sms);
        } else if (sms.getStatus() == 0) {
            // Each other branch hides the button so a reused holder never keeps a stale one;
            // status 0 still uses the warning colour, and any other status uses welldone.
            mBtResend.setVisibility(View.GONE);
            mTvStatus.setTextColor(getContext().getResources().getColor(
                    R.color.warning_1));
        } else {
            mBtResend.setVisibility(View.GONE);
            mTvStatus.setTextColor(getContext().getResources().getColor(
                    R.color.welldone));
        }
    }

    private TreeMap<String, String> getResendParams(ShortMessage sm) {
        // A TreeMap keeps the parameters sorted by key, so method comes before repeat_id when
        // CPJsonObjectRequest receives them.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("method", "milavan.yima.sms.sendrepeat");
        map.put("repeat_id", Long.toString(sm.getId()));
        return map;
    }

    private TextView mTvTime;
    private TextView mTvStatus;
    private Button mBtResend;
    private TextView mTvMessge;
    private TextView smsLabel;
}
