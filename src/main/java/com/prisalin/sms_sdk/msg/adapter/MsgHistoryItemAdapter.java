/*
 * Binds SMS send-history records to rows. Each row shows the masked mobile number, the waybill
 * number, the artno, the content, any customer reply, channel and auto-sign tags, and a status
 * icon with a time. A date header appears once per day, and a selection checkbox appears only in
 * mode 2. The mode is the final position passed to the constructor. Checkbox taps toggle the
 * item's selected flag, adjust the selected counter and report the new count to
 * CheckCountListener. Row taps go to OnItemClickListener with the bound position. Date headers
 * compare each row with the previous item in mData, so list order decides where headers appear.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.base.view.AutoSplitTextView;
import com.prisalin.sms_sdk.msg.listener.CheckCountListener;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;

/**
 * 包名：com.prisalin.sms_sdk.msg.adapter
 * 描述：短信发送记录
 */
public class MsgHistoryItemAdapter extends BaseQuickAdapter<SmsListRes.Response.DataBean> {
    /**
     * Must be non-null: the row click handler calls it without a check.
     */
    private OnItemClickListener onItemClickListener;
    private final int mPosition;
    private CheckCountListener checkCountListener;
    /**
     * Running count of checked items, changed only by checkbox taps and setSelected and never
     * recounted from the items. For example, checking two rows and unchecking one leaves 1.
     * Callers that clear or replace the data should reset it through setSelected.
     */
    private int selected = 0;

    public MsgHistoryItemAdapter(Context context, OnItemClickListener onItemClickListener, int position, CheckCountListener checkCountListener) {
        super(context);
        this.checkCountListener = checkCountListener;
        this.onItemClickListener = onItemClickListener;
        this.mPosition = position;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    protected int setLayoutRes(int layoutResId) {
        return R.layout.rh_item_msg_history;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SmsListRes.Response.DataBean item, final int position) {
        View rl_item = helper.getView(R.id.rl_item);
        View v_deliver = helper.getView(R.id.v_deliver);
        TextView tv_mobile = helper.getTextView(R.id.tv_receive_mobile);
        TextView tv_mail_no = helper.getTextView(R.id.tv_mail_no);
        View v_line = helper.getView(R.id.v_line);
        AutoSplitTextView tv_content = (AutoSplitTextView) helper.getTextView(R.id.tv_content);
        ImageView ck_message = (ImageView) helper.getView(R.id.ck_message);
        ImageView iv_send_status = (ImageView) helper.getView(R.id.iv_send_status);
        TextView tv_wx = (TextView) helper.getView(R.id.tv_tab_wx);
        TextView tv_auto_sign = (TextView) helper.getView(R.id.tv_tab_auto_sign);
        TextView tv_time = helper.getTextView(R.id.tv_send_time);
        TextView tv_date = helper.getTextView(R.id.tv_send_date);
        TextView tv_sendFailureCause = helper.getTextView(R.id.tv_sendFailureCause);
        TextView tv_artno = helper.getTextView(R.id.tv_artno);
        TextView tv_resend_tip = helper.getTextView(R.id.tv_resend_tip);
        TextView tv_reply = helper.getTextView(R.id.tv_reply);
        String articleCategory = item.getExtra1();
        String replenishCategory = item.getExtra2();
        // When extra2 is "1" the tip shows a fixed auto-resend text. Otherwise it shows the
        // resent text, visible only when extra1 is "1" or "2".
        if(TextUtils.equals(replenishCategory,"1")){
            tv_resend_tip.setVisibility(View.VISIBLE);
            tv_resend_tip.setText("已自动补发短信");
        } else {
            tv_resend_tip.setVisibility(TextUtils.equals(articleCategory, "2")||TextUtils.equals(articleCategory,"1") ?View.VISIBLE:View.GONE);
            tv_resend_tip.setText("已重发");
        }


        // The check image is restored from the item's flag on every bind, so a reused row shows
        // its own item's state.
        if(item.isSelected()){
            ck_message.setImageResource(R.drawable.common_check_highlight);
        }else {
            ck_message.setImageResource(R.drawable.common_check_normal);
        }


        //手机号
        String mobile = item.getSecretMobile();
        tv_mobile.setText(mobile);
        String mailNo = item.getMailNo();
        //运单号
        if(TextUtils.isEmpty(mailNo)){
            tv_mail_no.setVisibility(View.GONE);
        }else {
            tv_mail_no.setText("运单号:" + mailNo);
            tv_mail_no.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the space of the artno and its divider, so row layout does not shift
        // when the artno is missing.
        if(TextUtils.isEmpty(item.getArtno())){
            tv_artno.setVisibility(View.INVISIBLE);
            v_line.setVisibility(View.INVISIBLE);
        }else{
            tv_artno.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            tv_artno.setText(item.getArtno());
        }

        //短信内容
        tv_content.setText(item.getContent());
        String replyContent = item.getReplyContent();//客户回复
        if(!TextUtils.isEmpty(replyContent)){
            // A reply status of "0" draws the reply highlighted from HTML. Any other status shows
            // it as plain text.
            if(TextUtils.equals(item.getReplyStatus(),"0")){
                tv_reply.setText(Html.fromHtml("<font color='#9A9A9A'>客户回复:</font><font color='#FB8A08'>" + replyContent+"</font>"));
            }else{
                tv_reply.setText("客户回复：" + replyContent);
            }
            tv_reply.setVisibility(View.VISIBLE);
        }else {
            tv_reply.setVisibility(View.GONE);
        }

        String sendMode = item.getSendMode();
        // Send mode "4" shows the tv_wx tag, and send type "3" shows the auto-sign tag.
        if(TextUtils.equals(sendMode,"4")){
            tv_wx.setVisibility(View.VISIBLE);
        }else{
            tv_wx.setVisibility(View.GONE);
        }
        String sendType = item.getSendType();
        if(TextUtils.equals(sendType,"3")){//自动签收
            tv_auto_sign.setVisibility(View.VISIBLE);
        }else{
            tv_auto_sign.setVisibility(View.GONE);
        }

        //0	发送失败 1	发送成功 2	发送中 3	待发送 4	已取消
        int status = item.getStatus();
        String sendDate = item.getSendTime();
        //发送时间的日期
        String dateTransform = DateFormatUtils.getTransformDate(sendDate,DateFormatUtils.dateFormatYMDHMS,DateFormatUtils.dateFormatYMD);
        //发送时间的时分
        String timeTransform = DateFormatUtils.getTransformDate(sendDate,DateFormatUtils.dateFormatYMDHMS,DateFormatUtils.dateFormatHM);
        //设置日期的显示，同一天的消息只显示一个日期
        //第一条消息直接显示日期
        if(position == 0){
            tv_date.setText(dateTransform);
            tv_date.setVisibility(View.VISIBLE);
            v_deliver.setVisibility(View.GONE);
        } else {//其他消息判断和上一条消息的日期是否相同，同一天的消息只显示一个日期
            int barPosition = position - 1;
            // The header depends on a neighbouring item, so two sends on the same day compare
            // equal in day format and the second shows only a divider.
            String preSendDate = mData.get(barPosition).getSendTime();
            String preDateTransform = DateFormatUtils.getTransformDate(preSendDate,DateFormatUtils.dateFormatYMDHMS,DateFormatUtils.dateFormatYMD);
            if(TextUtils.equals(dateTransform,preDateTransform)){
                //和上一条日期相同，隐藏日期，显示分割线
                tv_date.setVisibility(View.GONE);
                v_deliver.setVisibility(View.VISIBLE);
            }else {
                tv_date.setText(dateTransform);
                tv_date.setVisibility(View.VISIBLE);
                v_deliver.setVisibility(View.GONE);
            }
        }

        // For a failed send the time comes from the send time, or the failure text when the
        // conversion yields null. Then, when sendStatus is 1 and a delay time exists, the delay
        // time replaces it.
        if(status==0){//发送失败
            if(timeTransform!=null){
                tv_time.setText(timeTransform);
            }else{
                tv_time.setText("发送失败");
            }
            if((item.getSendStatus() == 1)&&item.getDelaySendTime() != null){
                tv_time.setText(DateFormatUtils.getTransformDate(item.getDelaySendTime(), DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM));
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        }else if(status==1){//发送成功
            // For a successful send, the delay time wins under the same condition. Otherwise the
            // formatted send time is shown.
            if((item.getSendStatus() == 1)&&item.getDelaySendTime() != null){
                tv_time.setText(DateFormatUtils.getTransformDate(item.getDelaySendTime(), DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM));
            }else{
                tv_time.setText(timeTransform);
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_succeed));

        }else if(status==2){//发送中
            tv_time.setText("发送中");
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
        }else if (status == 3){//待发送
            // A waiting send shows its delay time as hours and minutes, or the waiting text when
            // the conversion gives null or an empty string.
            String dt = DateFormatUtils.getTransformDate(item.getDelaySendTime(), DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM);
            if(TextUtils.isEmpty(dt)){
                tv_time.setText("待发送");
            }else{
                tv_time.setText(dt);
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
        }else if(status == 4){
            tv_time.setText("已取消");
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        }else{//其他状态
            if(timeTransform!=null){
                tv_time.setText(timeTransform);
            }else{
                tv_time.setText("发送失败");
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        }
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MsgHistoryItemAdapter.class);
                onItemClickListener.onItemClick(v,position);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The failure cause is shown only for status 0 with a non-empty cause and is hidden in
        // every other case.
        if(status==0){
            String failureCause = item.getSendFailureCause();
            if(TextUtils.isEmpty(failureCause)){
                tv_sendFailureCause.setVisibility(View.GONE);
            }else {
                tv_sendFailureCause.setVisibility(View.VISIBLE);
                tv_sendFailureCause.setText("失败原因:" + failureCause);
            }
        }else{
            tv_sendFailureCause.setVisibility(View.GONE);
        }
        // Only mode 2 shows checkboxes, and items whose extra1 is "2" never get one.
        if(mPosition==2) {
            if (TextUtils.equals(articleCategory, "2")){
                ck_message.setVisibility(View.GONE);
            }else {
                ck_message.setVisibility(View.VISIBLE);
                ck_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, MsgHistoryItemAdapter.class);
                        // The item flag is flipped first and the counter follows its new value.
                        // For example, with selected at 3, checking an unchecked row makes it 4
                        // and the listener receives 4.
                        item.setSelected(!item.isSelected());
                        if (item.isSelected()) {
                            ck_message.setImageResource(R.drawable.common_check_highlight);
                            selected++;
                        } else {
                            ck_message.setImageResource(R.drawable.common_check_normal);
                            selected--;
                        }
                        checkCountListener.hasChecked(selected);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            ck_message.setVisibility(View.GONE);
        }


    }

    /**
     * Receives the tapped row view and the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
