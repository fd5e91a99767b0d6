/*
 * Lists complaints not yet filed, using the ydp_list_item_not_complaint layout, and lets the user
 * start an appeal from each row. getViewHolder wraps each view in a NotComplaintHolder. Its
 * bindData fills the shared text fields, then wires the appeal icon to open the detail screen for
 * that order. It finally drives a countdown view from the row's leftTime string. The click handler
 * needs mContext to be an Activity, because it closes that screen after starting the next one.
 */
package com.prisalin.clddst.function.complaint.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.ui.widget.YDPTimeTextView;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListRes;

/**
 * 未投诉的适配器类
 */

public class YDPNotComplaintAdapter extends YDPCommonRecycleViewAdapter<YDPNotComplaintListRes.Response.RowsBean> {

    public YDPNotComplaintAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_not_complaint;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context activity, View contentView) {
        return new NotComplaintHolder(activity, contentView);
    }

    /**
     * Besides the common five text views, this holder keeps a countdown view and the appeal icon.
     */
    private class NotComplaintHolder extends YDPBaseViewHolder<YDPNotComplaintListRes.Response.RowsBean> {
        private TextView tv_claim_amount;
        private TextView tv_order_number;
        private TextView tv_complaints_time;
        private TextView tv_shop;
        private TextView tv_reason_complaint;
        private YDPTimeTextView tv_count_down;
        private ImageView iv_complaint;

        public NotComplaintHolder(Context context, View view) {
            super(context, view);
            tv_claim_amount = (TextView) view.findViewById(R.id.tv_claim_amount);
            tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            tv_complaints_time = (TextView) view.findViewById(R.id.tv_complaints_time);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_reason_complaint = (TextView) view.findViewById(R.id.tv_reason_complaint);
            tv_count_down = (YDPTimeTextView) view.findViewById(R.id.tv_count_down);
            iv_complaint = (ImageView) view.findViewById(R.id.iv_complaint);
        }

        @Override
        public void bindData(final YDPNotComplaintListRes.Response.RowsBean item, int position) {

            tv_claim_amount.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big><big>" + YDPStringUtils.checkString(item.getDamage()) + "</big></big></font>元"));
            tv_order_number.setText(YDPNotComplaintAdapter.this.mContext.getResources().getString(R.string.order_number) + YDPStringUtils.checkString(item.getOrderId()));
            tv_complaints_time.setText(YDPStringUtils.isEmpty(item.getComplainTime()) ? "暂无" : "投诉时间：" + item.getComplainTime());
            tv_shop.setText(YDPStringUtils.isEmpty(item.getName()) ? "暂无" : "商铺：" + item.getName());
            tv_reason_complaint.setText(YDPStringUtils.isEmpty(item.getComplainType()) ? "暂无" : "投诉原因：" + item.getComplainType());
            // The icon image and listener are set again on every bind. This way a reused view
            // always carries the current row's order and never a stale one.
            iv_complaint.setImageResource(R.drawable.ydp_complaintcenter_appeal_icon);
            // item is final so the anonymous listener can capture it. Each click therefore opens
            // the order bound at that moment.
            iv_complaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The detail activity is started first and the current Activity is finished
                    // after. Casting mContext throws ClassCastException if the adapter was built
                    // with a non-Activity context.
                    YDPActivityStartManger.goToNoComplaintDetailActivity(YDPNotComplaintAdapter.this.mContext, item.getOrderId());
                    ((Activity) YDPNotComplaintAdapter.this.mContext).finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // leftTime decides between two fixed messages and a live countdown.
            String leftTime = item.getLeftTime();
            // The literal "-2" is checked before the empty case and shows 错过申诉时间. Putting equals
            // on the constant keeps a null leftTime from throwing here.
            if ("-2".equals(leftTime)) {
                tv_count_down.setText("错过申诉时间");
            } else if (leftTime == null || leftTime.equals("")) {
                // Reached for a null or empty string, since the earlier branch matched only "-2".
                tv_count_down.setText("可能错过了申请时间");
            } else {
                // Any other string is parsed with Long.valueOf and scaled by 1000, so "90" is
                // passed as 90000. Text that is not a number makes Long.valueOf throw
                // NumberFormatException.
                tv_count_down.setTimes(Long.valueOf(leftTime) * 1000);
            }
        }
    }
}
