/*
 * Binds call-log entries (SendDataBean) into list rows, groups them under date headers, marks
 * incoming versus outgoing and answered versus missed calls, and wires two taps per row. convert
 * reads each item and, for the header, the item before it in mData, so what a row shows depends on
 * list order. Tapping the row body redials the receiver through RhAiCallManager behind a
 * repeat-click guard. Tapping the right-hand arrow opens CallDetailActivity for that call.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.CallDetailActivity;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CallRecordsV2Res.Response.DataBean.SendDataBean;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Desprition 通话记录适配器
 */
public class CallRecordAdapter extends BaseQuickAdapter<SendDataBean> {

    /**
     * Current year formatted with DateFormatUtils.dateFormatYYYY, fixed once when the adapter is
     * constructed; convert uses it to spot send times in that year.
     */
    private final String dateYear;

    public CallRecordAdapter(Context context) {
        super(context);
        Date date = new Date(System.currentTimeMillis());
        dateYear = DateFormatUtils.getStringByFormat(date, DateFormatUtils.dateFormatYYYY);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_adapter_call_record;
    }

    @Override
    protected void convert(BaseViewHolder holder, SendDataBean item, int position) {
        // Views are looked up on every bind and most values are set again, because the holder may
        // come from a recycled row that showed another entry.
        TextView tvTipTop = holder.getTextView(R.id.tv_tip_top);
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        TextView tvPhoneNum = holder.getTextView(R.id.tv_phone_num);
        TextView tvSendTime = holder.getTextView(R.id.tv_send_time);
        TextView tvOrderNumber = holder.getTextView(R.id.tv_order_number);
        TextView tvMailNumber = holder.getTextView(R.id.tv_mail_number);
        TextView tvCallingTime = holder.getTextView(R.id.tv_calling_time);
        TextView tvCallCount = holder.getTextView(R.id.tv_call_count);
        ImageView ivMic = (ImageView) holder.getView(R.id.iv_mic);
        ImageView ivRight = (ImageView) holder.getView(R.id.iv_right);
        ImageView ivCallIcon = (ImageView) holder.getView(R.id.iv_call_icon);


        //顶部的提示类目
        String firstPayDate = item.getFirstPayDate();
        // The first row always shows its date header. Later rows show it only when their
        // firstPayDate differs from the previous entry's, so dates A, A, B give headers on rows 0
        // and 2 only.
        if (position == 0) {
            tvTipTop.setVisibility(View.VISIBLE);
            tvTipTop.setText(firstPayDate);
        } else if (!TextUtils.isEmpty(firstPayDate)) {
            SendDataBean lastItem = mData.get(position - 1);
            String lastInsertTime = lastItem.getFirstPayDate();
            //与上一条记录相同的日期时隐藏
            if (TextUtils.equals(lastInsertTime, firstPayDate)) {
                tvTipTop.setVisibility(View.GONE);
            } else {
                tvTipTop.setVisibility(View.VISIBLE);
                tvTipTop.setText(firstPayDate);
            }
        } else {
            tvTipTop.setVisibility(View.GONE);
        }
        //号码文本的第一行
        tvPhoneNum.setText(item.getSecretMobile());
        //通话时间
        // 获取当前时间转换成基础消息的日期格式
        Date date = new Date(System.currentTimeMillis());
        String dateStrYear = DateFormatUtils.getStringByFormat(date, DateFormatUtils.dateFormatYYYY);

        // The year test is a plain substring check on sendTime. A time containing the year string
        // is converted from the dateFormatYMDHMS pattern to dateFormatMDHMS; any other time is
        // shown as received.
        String sendTime = item.getSendTime();
        //判断最新消息时间是否为当年
        if (sendTime.contains(dateYear)) {
            String transformDate = DateFormatUtils.getTransformDate(sendTime, DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatMDHMS);
            tvSendTime.setText(transformDate);
        } else {
            tvSendTime.setText(sendTime);
        }

        // Both the order check and the waybill check set tvOrderNumber, and the waybill check runs
        // second. So whenever a waybill number exists, it is the one shown and the order line is
        // hidden. INVISIBLE rather than GONE keeps the views' space in the layout.
        if (CommonUtil.notNull(item.getOrderId())) {
            tvOrderNumber.setText("订单号：" + item.getOrderId());
            tvOrderNumber.setVisibility(View.VISIBLE);
        } else {
            tvOrderNumber.setVisibility(View.INVISIBLE);
        }
        if (CommonUtil.notNull(item.getMailNo())) {
            tvMailNumber.setText("运单号：" + item.getMailNo());
            tvMailNumber.setVisibility(View.VISIBLE);
            tvOrderNumber.setVisibility(View.INVISIBLE);
        } else {
            tvMailNumber.setVisibility(View.INVISIBLE);
            tvOrderNumber.setVisibility(CommonUtil.notNull(item.getOrderId()) ? View.VISIBLE : View.INVISIBLE);
        }

        String callCount = item.getCallCount();
        // The count is shown in brackets, so "3" becomes "(3)". It is hidden for null, empty or
        // "0".
        if (!TextUtils.isEmpty(callCount) && !TextUtils.equals(callCount, "0")) {
            tvCallCount.setVisibility(View.VISIBLE);
            tvCallCount.setText("(" + callCount + ")");
        } else {
            tvCallCount.setVisibility(View.INVISIBLE);
        }

        // Any callType other than "2", including null, gets the outgoing icon.
        String callType = item.getCallType();
        String status = item.getStatus();
        String ringTime = item.getRingTime();

        //通话类型 - 2.呼入
        if (TextUtils.equals(callType, "2")) {
            ivCallIcon.setImageResource(R.drawable.call_in);
        } else {
            ivCallIcon.setImageResource(R.drawable.call_out);
        }
        // Status "0" is a call that was not connected: the mic is hidden and only the ring time is
        // shown, in orange. Every other status shows ring and talk seconds in black. Both branches
        // set all three text colors, so a recycled row never keeps the other state's color.
        if (TextUtils.equals(status, "0")) {
            ivMic.setVisibility(View.GONE);
            tvCallingTime.setText("响铃" + ringTime + "秒 未接通");
            tvCallingTime.setTextColor(mContext.getResources().getColor(R.color.prisalin_orange_));
            tvPhoneNum.setTextColor(mContext.getResources().getColor(R.color.prisalin_orange_));
            tvCallCount.setTextColor(mContext.getResources().getColor(R.color.prisalin_orange_));
        } else {
            ivMic.setVisibility(View.VISIBLE);
            tvCallingTime.setText("响铃" + ringTime + "秒 通话" + item.getAnswerTime() + "秒");
            tvCallingTime.setTextColor(mContext.getResources().getColor(R.color.black));
            tvPhoneNum.setTextColor(mContext.getResources().getColor(R.color.black));
            tvCallCount.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click body is bracketed by MethodInfo enter and end calls, then reported to
                // SensorsDataAutoTrackHelper.
                MethodInfo.onClickEventEnter(v, CallRecordAdapter.class);
                // CommonUtil.isFastDoubleClick receives 5000 and the "call_record" key. When it
                // reports a repeat, a toast asks the user to wait instead of dialing.
                if (!CommonUtil.isFastDoubleClick(5000, "call_record")) {
                    handleCall(item,v);
                } else {
                    UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CallRecordAdapter.class);
                // The detail screen receives the call's ucid, the receiver number and the waybill
                // number under the keys "ucid", "number" and "mailNo".
                Intent intent = new Intent(mContext, CallDetailActivity.class);
                intent.putExtra("ucid", item.getUcid());
                intent.putExtra("number", item.getReceiverMobile());
                intent.putExtra("mailNo", item.getMailNo());
                mContext.startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void handleCall(SendDataBean item,View v)
    {
        // Redials the item's receiver number, passing its order id, its waybill number, the value
        // 4 and "0". The remaining arguments are empty strings, null or a fresh empty list.
        RhAiCallManager.getInstance().callPhone(mContext, "", item.getReceiverMobile()
                , "", item.getOrderId(), item.getMailNo(), "", "", 4
                , "", null, new ArrayList<>(), "","0");
    }
}
