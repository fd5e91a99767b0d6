/*
 * Binds scheduled SMS records to list rows showing send time, content, masked number, an optional
 * waybill number, a coloured status label and a selection checkbox. A delete-mode flag set through
 * setShowDeleteChecked decides whether the checkbox area appears, and in that mode only rows with
 * status 3 (pending) can be ticked. Ticking flips the bean's selected flag, so the host reads the
 * selection back from the data. Tapping a row opens ClockDetailActivity for that record with
 * request code 0, so the adapter must be built with an Activity context.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.ClockDetailActivity;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;

/**
 * 定时短信 adapter
 */
public class ClockRecordAdapter extends BaseQuickAdapter<SmsListRes.Response.DataBean> {
    /**
     * Off by default, so rows bind with the checkbox area GONE until delete mode is turned on.
     */
    private boolean showDeleteChecked = false;


    public ClockRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_adapter_clock_record;
    }

    /**
     * 设置是否展示选中框
     *
     * @param showDeleteChecked 是否展示
     */
    public void setShowDeleteChecked(boolean showDeleteChecked) {
        this.showDeleteChecked = showDeleteChecked;
        // Rebinds every row so each checkbox area picks up the new visibility.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final SmsListRes.Response.DataBean item, int position) {
        LinearLayout ll_item_view = (LinearLayout) holder.getView(R.id.ll_item_view);//条目区域
        final RelativeLayout rl_check_box = (RelativeLayout) holder.getView(R.id.rl_check_box);//选中区域
        final ImageView ck_message = (ImageView) holder.getView(R.id.ck_message);//选中按钮
        //定时发送时间
        TextView tv_clock_time = holder.getTextView(R.id.tv_clock_time);
        //发送状态
        TextView tv_send_status = holder.getTextView(R.id.tv_send_status);
        //内容
        TextView tv_msg_content = holder.getTextView(R.id.tv_msg_content);
        //号码
        TextView tv_send_number = holder.getTextView(R.id.tv_send_number);
        //运单号码
        TextView tv_send_mailno = holder.getTextView(R.id.tv_send_mailno);


        //赋值
        tv_clock_time.setText(item.getDelaySendTime());
        tv_msg_content.setText(item.getContent());
        tv_send_number.setText(item.getSecretMobile());
        // A null or empty waybill number hides its view; the explicit VISIBLE in the other branch
        // resets a row recycled from one that was hidden.
        if (TextUtils.isEmpty(item.getMailNo())) {
            tv_send_mailno.setVisibility(View.GONE);
        } else {
            tv_send_mailno.setVisibility(View.VISIBLE);
            tv_send_mailno.setText(item.getMailNo());
        }

        //判断checked状态
        if (item.isSelected()) {
            ck_message.setImageResource(R.drawable.common_check_highlight);
        } else {
            ck_message.setImageResource(R.drawable.common_check_normal);
        }

        //根据状态判断展示类型
        int status = item.getStatus();
        // Any code outside 0 to 4 gets the same text and red colour as 0.
        if (status == 0) {//0失败
            tv_send_status.setText("发送失败");
            tv_send_status.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (status == 1) {//成功
            tv_send_status.setText("发送成功");
            tv_send_status.setTextColor(mContext.getResources().getColor(R.color.green_4AB211));
        } else if (status == 2) {//发送中
            tv_send_status.setText("发送中");
            tv_send_status.setTextColor(mContext.getResources().getColor(R.color.prisalin_bg));
        } else if (status == 3) {//待发送
            tv_send_status.setText("待发送");
            tv_send_status.setTextColor(mContext.getResources().getColor(R.color.prisalin_bg));
        } else if (status == 4) {//已取消
            tv_send_status.setText("已取消");
            tv_send_status.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {//默认为失败
            tv_send_status.setText("发送失败");
            tv_send_status.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        //条目点击事件
        ll_item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ClockRecordAdapter.class);
                Intent intent = new Intent(mContext, ClockDetailActivity.class);
                // The record goes into the intent under "item_data", which needs the bean to be
                // Serializable or Parcelable for this putExtra overload.
                intent.putExtra("item_data", item);
                ((Activity) mContext).startActivityForResult(intent, 0);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //判断是否展示选中框
        if (showDeleteChecked) {
            // In delete mode, non-pending rows use INVISIBLE rather than GONE, so they keep the
            // checkbox's space and stay aligned with selectable rows; outside delete mode the area
            // is removed.
            if (status==3){
                rl_check_box.setVisibility(View.VISIBLE);
            }else{
                rl_check_box.setVisibility(View.INVISIBLE);
            }
        } else {
            rl_check_box.setVisibility(View.GONE);
        }

        //选中区域 点击事件
        ck_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ClockRecordAdapter.class);
                // Flips the bean first and then sets the icon from it, without notifying the
                // adapter, so only this row is redrawn.
                item.setSelected(!item.isSelected());
                if (item.isSelected()) {
                    ck_message.setImageResource(R.drawable.common_check_highlight);
                } else {
                    ck_message.setImageResource(R.drawable.common_check_normal);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
