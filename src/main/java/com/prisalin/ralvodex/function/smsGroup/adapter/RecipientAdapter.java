/*
 * Lists the recipients of one mass-SMS record and lets the user resend to any recipient whose send
 * failed. Each row's icon and action text come from the recipient's status. A click rebuilds the
 * message text from the record's template and expand_field1, then posts a single-recipient send
 * request. The request uses the user's credentials and the record's batch and template data. The
 * shared resendRequest task reports the outcome only as a toast and leaves the row's status
 * unchanged.
 */
package com.prisalin.ralvodex.function.smsGroup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordDetailRes;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordRes;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileReq;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileRes;

/**
 * 类描述：群发短信记录 收件人 adapter
 */

public class RecipientAdapter extends
    BaseListAdapter<MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean> {

    /**
     * Supplies the device, company, employee, password and mobile fields for every resend request.
     */
    private final UserInfo userInfo;
    private int clickedPosition = 0;
    /**
     * The record whose recipients are listed; when it is null, tapping resend sends nothing.
     */
    private final MassRecordRes.MassRecordResponse.DataBean.RowsBean massRecord;

    public RecipientAdapter(Context context, UserInfo userInfo,
        MassRecordRes.MassRecordResponse.DataBean.RowsBean massRecord) {
        super(context);
        this.userInfo = userInfo;
        this.massRecord = massRecord;
    }

    @Override protected int getLayoutId() {
        return R.layout.item_groups_phone;
    }

    @Override
    protected View bindView(final int position, View view, ViewGroup parent, ViewHolder2 holder) {
        ImageView ivIcon = holder.findView(view, R.id.iv_left_icon);
        TextView tvPhone = holder.findView(view, R.id.tv_phone_num);
        TextView tvResend = holder.findView(view, R.id.tv_resend);

        final MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean item = getItem(position);

        // Status 0 is a failed send and offers a clickable resend, 1 is delivered and hides the
        // action, and any other value is treated as still sending.
        switch (item.getStatus()) {
            case 0:// 请求失败
                tvResend.setVisibility(View.VISIBLE);
                tvResend.setText("重新发送");
                tvResend.setClickable(true);
                ivIcon.setImageResource(R.drawable.massms_sent_icon);
                break;

            case 1:// 发送成功
                tvResend.setVisibility(View.GONE);
                ivIcon.setImageResource(R.drawable.express_sure_icon);
                break;

            default:// 发送中
                tvResend.setVisibility(View.VISIBLE);
                tvResend.setText("发送中");
                tvResend.setClickable(false);
                ivIcon.setImageResource(R.drawable.massms_sent_icon);
                break;
        }

        tvPhone.setText(item.getReceiver_mobile());

        // A new listener is set on each bind, so a recycled row always resends to the recipient
        // now at position.
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if(massRecord != null){
                    clickedPosition = position;
                    String content = "";
                    // The message is rebuilt from the template by replacing the placeholder of the
                    // business type with expand_field1; any other type leaves content empty.
                    switch (massRecord.getBusiness_type()) {
                        case "ser_deli":
                            content = massRecord.getContent().replace("${sendTime}",
                                    massRecord.getExpand_field1());
                            break;
                        case "ser_pick":
                            // For pickup notices the empty brackets are turned back into the
                            // marker form that SmsTemplateAdapter replaces with empty brackets for
                            // display.
                            content = massRecord.getContent().replace("${sendPlace}", massRecord.getExpand_field1()).replaceAll("【】", "【#########】");
                            break;
                        case "ser_pro":
                            content = massRecord.getContent().replace("${failedReason}", massRecord.getExpand_field1());
                            break;
                        default:
                            break;
                    }


                    SendSmsByMobileReq sendSmsByMobileReq = new SendSmsByMobileReq();

                    // Recipient-specific values are the mail number and receiver mobile;
                    // everything else comes from the user and the parent record.
                    SendSmsByMobileReq.SendSmsByMobileReqBean sendSmsByMobileReqBean =
                            new SendSmsByMobileReq.SendSmsByMobileReqBean("1.0", userInfo.getDev1(),
                                    userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(), userInfo.getMobile(), massRecord.getBusiness_type(), massRecord.getTitle(),
                                    "sms", content, item.getMailno(), item.getReceiver_mobile(),
                                    massRecord.getTemplate_id(), "1", massRecord.getBatchno(),
                                    massRecord.getRemark());

                    sendSmsByMobileReq.setData(sendSmsByMobileReqBean);

                    // Posted as operation C227 through the shared task, so the outcome is reported
                    // by its callbacks, not here.
                    resendRequest.sendPostStringAsyncRequest("C227", sendSmsByMobileReq, true);
                }

                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // setOnClickListener makes a view clickable again, so clickability is reset afterwards to
        // allow clicks only on failed rows.
        tvResend.setClickable(item.getStatus() == 0);

        return view;
    }

    /**
     * A single task shared by every row; it shows no loading indicator and reports each outcome
     * only as a toast.
     */
    private final HttpTask2<SendSmsByMobileReq, SendSmsByMobileRes> resendRequest =
        new HttpTask2<SendSmsByMobileReq, SendSmsByMobileRes>(context) {

            @Override public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(SendSmsByMobileReq request, SendSmsByMobileRes response) {
                // When isSuccess is false, no toast is shown.
                if (response.isSuccess()) {
                    SendSmsByMobileRes.SendSmsByMobileResBean body = response.getBody();
                    if (CommonUtils2.notNull(body) && body.isResult()) {
                        ToastUtils.showToastSafe("发送信息成功");
                    } else {
                        // Shows the server's remark when there is one, otherwise a no-data
                        // message.
                        ToastUtils.showToastSafe(CommonUtils2.notNull(body) && CommonUtils2.notNull(body.getRemark()) ? body.getRemark() : "没有数据");
                    }
                }
            }

            @Override public void onFalseMsg(SendSmsByMobileReq request,
                SendSmsByMobileRes response) {
                // Transport failures and error responses both show the same network error message.
                ToastUtils.showToastSafe(UiMessages.networkError);
            }

            @Override public void onErrorMsg(SendSmsByMobileReq response) {
                ToastUtils.showToastSafe(UiMessages.networkError);
            }
        };
}
