/*
 * Binds one SMS template to a list row: it shows the template name and content, opens the template
 * editor when the content is tapped, and sends the template to the set orders after a confirmation
 * dialog. Order ids must be set before the send button does anything, and entrance type is read
 * when a send is built and is 0 if never set. A send queues one Volley request whose parameters
 * carry the template id and name, the order ids and the client-editable parameter values as JSON.
 * Success broadcasts the order ids and then notifies the send listener; failure only notifies it.
 */
package com.milavan.sdk.common.template;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.model.SmsTemplate;
import com.milavan.sdk.common.model.SmsTemplateAttribute;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.common.widget.RichTextView;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SmsTemplateViewNewHolder extends BaseViewHolder {
    private TextView mTemplateTitleTV;
    private RichTextView mTemplateContentTV;
    private Button m_sendButton;
    /**
     * Orders the template is sent to; while null the send button does nothing, and its length
     * appears in the confirmation title.
     */
    private String[] mOrderIds;
    private int entranceType;
    /**
     * Template from the last setSmsTemplate call; read when the send parameters are built and when
     * the editor is opened.
     */
    private SmsTemplate mSmsTemplate;
    private OnTemplateChangedListener listener;
    private SendMsgListener mSendMsglistener;
    /**
     * Pending send request; it is non-null from doSendMsg until either response callback clears
     * it, and a second send is refused meanwhile.
     */
    private JsonObjectRequest mSendMsgRequest;
    private View mPaddingTopView;

    /**
     * Builds the holder with the given layout through the base class, then looks up the row's
     * views so setSmsTemplate can fill them.
     */
    public SmsTemplateViewNewHolder(Context context, ViewGroup parent, int resLayout) {
        super(context, parent, resLayout);
        setupViews();
    }

    private void setupViews() {
        mTemplateTitleTV = (TextView) findViewById(R.id.template_title_tv);
        mTemplateContentTV = (RichTextView) findViewById(R.id.template_content_tv);
        m_sendButton = (Button) findViewById(R.id.send_sms_button);
        mPaddingTopView = findViewById(R.id.padding_top_view);
    }

    public SmsTemplateViewNewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each bind replaces both click listeners, so a reused holder acts on the newly bound
     * template.
     */
    public void setSmsTemplate(final SmsTemplate smsTemplate) {
        mSmsTemplate = smsTemplate;
        mTemplateTitleTV.setText(smsTemplate.getTemplateName());
        mTemplateContentTV.setRichText(smsTemplate.getContent(), smsTemplate.getParameters().getParameters(), 0xfa641f, 0x8a9299, true);
        m_sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Without order ids there is nothing to send, so the click only records the trace
                // enter and exit.
                if (mOrderIds != null) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "select");
                    // The title holds the order count, e.g. three orders give 确认发送3条 followed by
                    // the template title and 吗?, and the body shows the template's filled-in
                    // content.
                    CustomDialog mCustomDialog = new CustomDialog.Builder(getContext())
                            .setTitle("确认发送" + mOrderIds.length + "条" + smsTemplate.getTitle() + "吗?")
                            .setMessage(smsTemplate.getRealContent())
                            .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "boxConfirm");
                                    // The progress dialog shown here is hidden on every path
                                    // through doSendMsg, including the early return when a send is
                                    // already pending.
                                    showProgressDialog("发送中...");
                                    doSendMsg();
                                }
                            }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "boxCancel");
                                            dialog.dismiss();
                                        }
                                    }).setTitleIcon(R.drawable.cn_send_msg_dialog_icon)
                            .create(R.layout.cn_custom_dialog_blue);
                    mCustomDialog.show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTemplateContentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "edit");
                Intent intent = new Intent(getContext(), EditTemplateActivity.class);
                intent.putExtra(EditTemplateActivity.PARAMS_ISEDITMODE, true);
                // The cast to Parcelable picks the matching putExtra overload so the whole
                // template reaches the editor.
                intent.putExtra(EditTemplateActivity.PARAMS_TEMPLATE, (android.os.Parcelable) mSmsTemplate);
                startActivityWithoutRouter(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Allows one request at a time: if one is pending, the new attempt is dropped after the
     * progress dialog is hidden. Caching is turned off so each send goes to the server, and the
     * request runs on the SDK's shared request queue.
     */
    private void doSendMsg() {
        if (mSendMsgRequest != null) {
            dismissProgressDialog();
            return;
        }
        mSendMsgRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_send_response", getSendMsgParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject result) {
                // The broadcast comes before clearing the pending request; clearing it lets a
                // later send go through.
                notifySmsSendComplete();
                dismissProgressDialog();
                mSendMsgRequest = null;
                if (mSendMsglistener != null) {
                    mSendMsglistener.onSendMsgSuccess();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {
                dismissProgressDialog();
                mSendMsgRequest = null;
                if (mSendMsglistener != null) {
                    mSendMsglistener.onSendMsgFailed();
                }
            }
        });
        mSendMsgRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(mSendMsgRequest);
    }

    /**
     * Returns two sorted entries: method and paras, where paras is the JSON of entranceType,
     * content, orderIdList, templateName and templateId. For example, one editable parameter
     * titled A with value B gives content {"A":"B"}.
     */
    private TreeMap<String, String> getSendMsgParams() {
        TreeMap<String, String> params = new TreeMap<>();
        Map<String, Object> rawParams = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<>();
        for (SmsTemplateAttribute parameter : mSmsTemplate.getParameters().getParameters()) {
            // Only client-editable parameters go into content; if two share a title, the later
            // value overwrites the earlier one.
            if ("CLIENT_EDITABLE_PARAMETER".equals(parameter.getType())) {
                content.put(parameter.getTitle(), parameter.getValue());
            }
        }

        // Entrance type is sent as a string, e.g. 2 becomes "2".
        rawParams.put("entranceType", String.valueOf(this.entranceType));
        rawParams.put("content", content);
        rawParams.put("orderIdList", mOrderIds);
        rawParams.put("templateName", mSmsTemplate.getTemplateName());
        rawParams.put("templateId", mSmsTemplate.getTemplateId());
        params.put("method", "milavan.yima.sms.send");
        params.put("paras", JSON.toJSONString(rawParams));
        return params;
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        this.listener = listener;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setOrderIds(String[] orderIds) {
        this.mOrderIds = orderIds;
    }

    /**
     * Broadcasts the sent order ids under order_notification_state_changed; nothing is sent for a
     * null or empty array.
     */
    private void notifySmsSendComplete() {
        if (mOrderIds != null && mOrderIds.length != 0) {
            Intent intent1 = new Intent("order_notification_state_changed");
            intent1.putExtra("order_ids", mOrderIds);
            getContext().sendBroadcast(intent1);
        }
    }

    public void setSendMsglistener(SendMsgListener listener) {
        this.mSendMsglistener = listener;
    }
}
