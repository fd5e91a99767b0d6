/*
 * Shows complaints that ended in success as list items built from the ydp_list_item_success
 * layout. getLayoutId names that layout and getViewHolder wraps each view in a
 * SuccessFragmentHolder. The holder looks up six text views once, then bindData copies one
 * RowsBean into them per call. Its binding matches the arbitration holder, except that the order
 * label comes from resources.
 */
package com.prisalin.clddst.function.complaint.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintListRes;

/**
 * 成功适配器类
 */

public class YDPSuccessFragmentAdapter extends YDPCommonRecycleViewAdapter<YDPNotComplaintListRes.Response.RowsBean> {

    public YDPSuccessFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ydp_list_item_success;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context activity, View contentView) {
        return new SuccessFragmentHolder(activity, contentView);
    }

    /**
     * Fills one success row per bindData call, using the views cached when the holder was built.
     */
    private class SuccessFragmentHolder extends YDPBaseViewHolder<YDPNotComplaintListRes.Response.RowsBean> {

        private TextView tv_claim_amount;
        private TextView tv_order_number;
        private TextView tv_complaints_time;
        private TextView tv_shop;
        private TextView tv_reason_complaint;
        private TextView tv_arbitrationing;

        public SuccessFragmentHolder(Context context, View view) {
            super(context, view);
            tv_claim_amount = (TextView) view.findViewById(R.id.tv_claim_amount);
            tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            tv_complaints_time = (TextView) view.findViewById(R.id.tv_complaints_time);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_reason_complaint = (TextView) view.findViewById(R.id.tv_reason_complaint);
            // As in the arbitration holder, tv_arbitrationing is bound to the id tv_arbitration in
            // this layout.
            tv_arbitrationing = (TextView) view.findViewById(R.id.tv_arbitration);
        }

        @Override
        public void bindData(YDPNotComplaintListRes.Response.RowsBean item, int position) {

            // Only the damage figure sits inside the red, twice-enlarged markup. Damage 8 shows as
            // 索赔金额：8元 with 8 styled.
            tv_claim_amount.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big><big>" + YDPStringUtils.checkString(item.getDamage()) + "</big></big></font>元"));
            // The order label is read through the enclosing adapter's mContext. The order id is
            // appended after checkString.
            tv_order_number.setText(YDPSuccessFragmentAdapter.this.mContext.getResources().getString(R.string.order_number) + YDPStringUtils.checkString(item.getOrderId()));
            // When the time, shop or reason value is empty, the view shows 暂无 alone instead of a
            // label with nothing after it.
            tv_complaints_time.setText(YDPStringUtils.isEmpty(item.getComplainTime()) ? "暂无" : "投诉时间：" + item.getComplainTime());
            tv_shop.setText(YDPStringUtils.isEmpty(item.getName()) ? "暂无" : "商铺：" + item.getName());
            tv_reason_complaint.setText(YDPStringUtils.isEmpty(item.getComplainType()) ? "暂无" : "投诉原因：" + item.getComplainType());
            // The status comes from getArbitrationStatus on the arbitration result, the same call
            // the arbitration and fail holders make.
            tv_arbitrationing.setText(YDPStringUtils.getArbitrationStatus(item.getArbitrationResult()));
        }
    }
}
