/*
 * Lists the recipients of one mass SMS batch, each with its phone number, a status icon and, for
 * failed or pending rows, a resend label. Tapping resend on a failed row rebuilds the batch text
 * from the batch model and posts a request for that single recipient through one HttpTask shared
 * by all rows. That task's callbacks only show toasts. The user info and batch model are fixed at
 * construction and supply the credentials and template fields for every request.
 */
package gm.prisalin.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import gm.prisalin.com.R;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.net.MassRecordDetailRes;
import gm.prisalin.com.net.MassRecordRes;
import gm.prisalin.com.net.SendSmsByMobileReq;
import gm.prisalin.com.net.SendSmsByMobileRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.MyBaseAdapter;

public class PhoneNumAdapter extends MyBaseAdapter<MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean> {

    private final UserInfo userInfo;
    /**
     * The batch whose recipients are listed; when it is null, a resend tap sends nothing.
     */
    private final MassRecordRes.MassRecordResponse.DataBean.RowsBean model;
    private int clickPosition = 0;

    public PhoneNumAdapter(Context context, UserInfo userInfo, MassRecordRes.MassRecordResponse.DataBean.RowsBean model) {
        super(context);
        this.userInfo = userInfo;
        this.model = model;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.gm_item_groups_phone;
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_left_icon = (ImageView) holder.findView(convertView, R.id.iv_left_icon);
        TextView tv_phone_num = (TextView) holder.findView(convertView, R.id.tv_phone_num);
        TextView tv_resend = (TextView) holder.findView(convertView, R.id.tv_resend);

        final MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean rowsBean = getItem(position);

        // Status 0 (failed) shows a clickable resend label, 1 (delivered) hides the label, and any
        // other value shows a sending label that cannot be clicked.
        switch (rowsBean.getStatus()) {
            case 0:
                tv_resend.setVisibility(View.VISIBLE);
                tv_resend.setText("重新发送");
                tv_resend.setClickable(true);
                iv_left_icon.setImageResource(R.drawable.massms_sent_icon);
                break;
            case 1:
                tv_resend.setVisibility(View.GONE);
                iv_left_icon.setImageResource(R.drawable.express_sure_icon);
                break;
            default:
                tv_resend.setVisibility(View.VISIBLE);
                tv_resend.setText("发送中");
                tv_resend.setClickable(false);
                iv_left_icon.setImageResource(R.drawable.massms_sent_icon);
                break;
        }

        tv_phone_num.setText(rowsBean.getReceiver_mobile());

        // A new listener is set on every bind, so it captures this row's bean and position even
        // when the view is recycled.
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (model != null) {
                    clickPosition = position;
                    String sendSmsByMobileContent = "";
                    // The business type chooses which placeholder to fill from expand_field1; for
                    // example, with ser_pro, the text Delayed: ${failedReason} and the value bad
                    // address give Delayed: bad address. Any other type leaves the content as an
                    // empty string, and a null expand_field1 makes replace throw
                    // NullPointerException.
                    switch (model.getBusiness_type()) {
                        case "ser_pro":
                            sendSmsByMobileContent = model.getContent().replace("${failedReason}",model.getExpand_field1());
                            break;
                        case "ser_deli":
                            sendSmsByMobileContent = model.getContent().replace("${sendTime}", model.getExpand_field1());
                            break;
                        case "ser_pick":
                            // replaceAll takes a regex, but 【 and 】 are not metacharacters, so the
                            // pair is matched literally.
                            sendSmsByMobileContent = model.getContent().replace("${sendPlace}", model.getExpand_field1()).replaceAll("【】","【#########】");
                            break;
                        default:
                            break;
                    }
                    SendSmsByMobileReq sendSmsByMobileReq = new SendSmsByMobileReq();
                    // The request joins the user credentials, the batch fields, and this row's
                    // mail number and phone; the arguments are positional, so their order has to
                    // match the bean constructor.
                    SendSmsByMobileReq.SendSmsByMobileReqBean reqBean = new SendSmsByMobileReq.SendSmsByMobileReqBean("1.0",
                            userInfo.getDev1(), userInfo.getCompany(), userInfo.getEmpid(), userInfo.getPass(),
                            userInfo.getMobile(), model.getBusiness_type(), model.getTitle(),
                            "sms", sendSmsByMobileContent,
                            rowsBean.getMailno(), rowsBean.getReceiver_mobile(),
                            model.getTemplate_id(), "1", model.getBatchno(), model.getRemark());
                    sendSmsByMobileReq.setData(reqBean);
                    // The request is asynchronous and its result arrives in the
                    // mSendSmsByMobileTask callbacks; nothing there changes this row's status.
                    mSendSmsByMobileTask.sendPostStringAsyncRequest("yundabm.notify.sendsmsbymobile", sendSmsByMobileReq, true, "V2.5");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // setOnClickListener makes the view clickable, so restore the state chosen above.
        tv_resend.setClickable(rowsBean.getStatus() == 0);
        return convertView;
    }

    /**
     * Field initializers run after the base constructor, so mContext here holds whatever that
     * constructor assigned.
     */
    private final HttpTask mSendSmsByMobileTask = new HttpTask<SendSmsByMobileReq, SendSmsByMobileRes>(mContext) {
        @Override
        public boolean isShowLoading() {
            // Resends run without a loading indicator.
            return false;
        }

        @Override
        public void onTrueMsg(SendSmsByMobileReq request, SendSmsByMobileRes result) {
            // A toast appears only when isSuccess holds; a result that is not a success shows
            // nothing in this callback.
            if(result.isSuccess()){
                SendSmsByMobileRes.SendSmsByMobileResBean body = result.getBody();
                // Success needs a non-null body whose result is true; otherwise the body's remark
                // is shown, with a no-data message when it is missing.
                if(GmCommonUtil.notNull(body) && body.isResult()){
                    UIUtils.showToastSafe("发送信息成功");
                }else{
                    UIUtils.showToastSafe(GmCommonUtil.notNull(body) && GmCommonUtil.notNull(body.getRemark())?
                            body.getRemark() : "没有数据");
                }
            }
        }

        @Override
        public void onFalseMsg(SendSmsByMobileReq request, SendSmsByMobileRes result) {
            // Both a false result and a request error show the same network-error toast.
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public void onErrorMsg(SendSmsByMobileReq request) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }
    };

}
