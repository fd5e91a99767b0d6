/*
 * Binds one SMS template row and handles its actions. In normal mode a tap asks for confirmation
 * and then sends the template to the held order ids; in edit mode the edit and delete buttons are
 * shown instead. The bind reads the edit flag at once, while the click handlers read the ids, the
 * entrance type and the listeners later, so setIsEditMode must come before setSmsTemplate. A send
 * builds its parameters from the template and allows one request at a time through
 * mSendMsgRequest. On success it broadcasts the order ids, and it reports the outcome to
 * SendMsgListener.
 */
package com.milavan.sdk.common.template;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.phoenix.Phoenix;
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
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 短信模板Holder
 */
public class SmsTemplateViewHolder extends BaseViewHolder {

    private OnTemplateChangedListener listener;
    private SendMsgListener mSendMsglistener;
    private View mSectionHeaderLay;
    private TextView mTemplateTypeTV;
    private ImageView mTemplateTypeImg;
    private TextView mTemplateTitleTV;
    private RichTextView mTemplateContentTV;
    private Button mEditBtn;
    private Button mDeleteBtn;
    private View mPaddingTopView;
    private SmsTemplate mSmsTemplate;
    private String[] mOrderIds;
    /**
     * Non-null only while a send is in flight; both response callbacks reset it.
     */
    private JsonObjectRequest mSendMsgRequest;
    private boolean isEditMode;
    private int entranceType;

    /**
     * Does not look up the child views; setSmsTemplate relies on fields that only the
     * three-argument constructor fills.
     */
    public SmsTemplateViewHolder(View itemView) {
        super(itemView);
    }

    public SmsTemplateViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        setupViews();
    }

    private void setupViews() {
        mTemplateTypeImg = (ImageView) findViewById(R.id.template_type_img);
        mTemplateTypeTV = (TextView) findViewById(R.id.template_type_tv);
        mTemplateTitleTV = (TextView) findViewById(R.id.template_title_tv);
        mTemplateContentTV = (RichTextView) findViewById(R.id.template_content_tv);
        mSectionHeaderLay = findViewById(R.id.section_header_lay);
        mEditBtn = (Button) findViewById(R.id.template_edit_btn);
        mDeleteBtn = (Button) findViewById(R.id.template_delete_btn);
        mPaddingTopView = findViewById(R.id.padding_top_view);
    }

    /**
     * Stores the template for the edit and send paths and fills the views; the content text is
     * rendered with its parameter list so the parameters stand out.
     */
    public void setSmsTemplate(final SmsTemplate smsTemplate) {
        mSmsTemplate = smsTemplate;
        mTemplateTypeImg.setBackgroundColor(smsTemplate.getColor());
        mTemplateTypeTV.setText(smsTemplate.getTitle());
        mTemplateTitleTV.setText(smsTemplate.getTemplateName());
        mTemplateContentTV.setRichText(smsTemplate.getContent(),
                smsTemplate.getParameters().getParameters(),
                0xFA641F,
                0x8A9299,
                true);
        // Section-header rows show the header bar and top padding, and other rows hide both; both
        // branches are needed because holders are reused across rows.
        if (smsTemplate.isSectionHeader()) {
            mSectionHeaderLay.setVisibility(View.VISIBLE);
            mPaddingTopView.setVisibility(View.VISIBLE);
        } else {
            mSectionHeaderLay.setVisibility(View.GONE);
            mPaddingTopView.setVisibility(View.GONE);
        }
        // The edit flag is read at bind time; in edit mode no new tap listener is attached.
        if (isEditMode) {
            mEditBtn.setVisibility(View.VISIBLE);
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Without order ids the tap does nothing; with two ids the dialog title reads
                    // 确认发送2条 followed by the template title and 吗?.
                    if (mOrderIds != null) {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "select");
                        new CustomDialog.Builder(getContext())
                                .setTitle("确认发送" + mOrderIds.length + "条" + smsTemplate.getTitle() + "吗?")
                                .setMessage(smsTemplate.getRealContent())
                                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "boxConfirm");
                                        // The progress dialog opened here is dismissed by
                                        // doSendMsg on each of its exit paths.
                                        showProgressDialog("发送中...");
                                        doSendMsg();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "boxCancel");
                                        dialog.dismiss();
                                    }
                                })
                                .setTitleIcon(R.drawable.cn_send_msg_dialog_icon)
                                .create(R.layout.cn_custom_dialog_blue)
                                .show();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "edit");
                // The template id goes into the route query and the whole template into a
                // parcelable extra; the edit flag is set both as a query parameter and as an
                // extra.
                Phoenix.navigation(view.getContext(), "delivery_edit_sms_template")
                        .appendQueryParameter(EditTemplateActivity.PARAMS_ISEDITMODE, "YES")
                        .appendQueryParameter("template_id", mSmsTemplate.getTemplateId())
                        .thenExtra()
                        .putBoolean(EditTemplateActivity.PARAMS_ISEDITMODE, true)
                        .putParcelable(EditTemplateActivity.PARAMS_TEMPLATE, mSmsTemplate)
                        .start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                new CustomDialog.Builder(getContext())
                        .setTitle("是否删除模板?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CNStatisticHelper.customHit("Page_CNDDeliverSDK_SelectSMS", "deleteConfirm");
                                // Deletion itself is left to the listener; this holder only asks
                                // for confirmation.
                                listener.onTemplateDeleted(smsTemplate);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create(R.layout.cn_custom_dialog_blue)
                        .show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    private void doSendMsg() {
        // A second confirm while a send is pending only closes the new progress dialog instead of
        // sending twice.
        if (mSendMsgRequest != null) {
            dismissProgressDialog();
            return;
        }
        mSendMsgRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_sms_send_response", getSendMsgParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                // The broadcast goes out first, and the progress dialog and in-flight state are
                // cleared before the listener runs, because the activity's success handler
                // finishes the screen.
                notifySmsSendComplete();
                dismissProgressDialog();
                mSendMsgRequest = null;
                if (mSendMsglistener != null) {
                    mSendMsglistener.onSendMsgSuccess();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {
                dismissProgressDialog();
                mSendMsgRequest = null;
                if (mSendMsglistener != null) {
                    mSendMsglistener.onSendMsgFailed();
                }
            }
        });
        // Response caching is turned off so each send reaches the server.
        mSendMsgRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(mSendMsgRequest);
    }

    /**
     * Builds the request body: a sorted map with the API method name and a JSON string of paras
     * holding content, orderIdList, templateName and templateId.
     */
    private TreeMap<String, String> getSendMsgParams() {
        TreeMap<String, String> params = new TreeMap<>();
        HashMap<String, Object> paras = new HashMap<>();
        HashMap<String, String> content = new HashMap<>();
        // Only client-editable attributes go into content, keyed by title, with later duplicates
        // overwriting earlier ones; for example, an editable receiptPlace with value X and
        // entrance type 3 give content {receiptPlace: X, entranceType: "3"}.
        for (SmsTemplateAttribute smsTemplateAttribute : mSmsTemplate.getParameters().getParameters()) {
            if ("CLIENT_EDITABLE_PARAMETER".equals(smsTemplateAttribute.getType())) {
                content.put(smsTemplateAttribute.getTitle(), smsTemplateAttribute.getValue());
            }
        }
        // The entrance type travels as a string inside content rather than as a top-level field of
        // paras.
        content.put(SmsTemplateListActivity.PARAM_ENTRANCETYPE, String.valueOf(entranceType));
        paras.put("content", content);
        paras.put("orderIdList", mOrderIds);
        paras.put("templateName", mSmsTemplate.getTemplateName());
        paras.put("templateId", mSmsTemplate.getTemplateId());
        params.put("method", "milavan.yima.sms.send");
        params.put("paras", JSON.toJSONString(paras));
        return params;
    }

    public void setIsEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        this.listener = listener;
    }

    public void setOrderIds(String[] orderIds) {
        this.mOrderIds = orderIds;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    /**
     * Skips the broadcast when there are no ids; otherwise any receiver registered for this action
     * gets the sent order ids under order_ids.
     */
    private void notifySmsSendComplete() {
        if (mOrderIds == null || mOrderIds.length == 0) {
            return;
        }
        final String ANDOIR_MARK_NOTIFICATION_ID = "order_notification_state_changed";
        Intent intent = new Intent(ANDOIR_MARK_NOTIFICATION_ID);
        intent.putExtra("order_ids", mOrderIds);
        getContext().sendBroadcast(intent);

    }

    public void setSendMsglistener(SendMsgListener sendMsglistener) {
        this.mSendMsglistener = sendMsglistener;
    }
}
