/*
 * Shows one row per date of fee statistics, under which a sub-row is inflated for each send record
 * whose send mode is "0", "1" or "4". Each sub-row shows the send type, the count with its suffix,
 * and the fee and bill, each followed by the yuan sign.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;

public class CostHistoryAdapter extends BaseQuickAdapter<GetFeeStatisticsRes.Response.DataBean> {
    public CostHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_cost_history_adapter;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetFeeStatisticsRes.Response.DataBean item, int position) {
        TextView tv_date = holder.getTextView(R.id.tv_date);
        LinearLayout lv_list_item = (LinearLayout) holder.getView(R.id.lv_list_item);
        tv_date.setText(item.getSendDate());
        // Sub-rows are rebuilt on every bind; clearing first stops a recycled row from keeping the
        // previous date's entries.
        lv_list_item.removeAllViews();
        for (GetFeeStatisticsRes.Response.DataBean.SendDataBean sendDataBean : item.getSendData()) {
            String sendMode = sendDataBean.getSendMode();
            // Records with any other mode are skipped, so a date whose records all have other
            // modes shows only its date.
            if (TextUtils.equals(sendMode,"0")||TextUtils.equals(sendMode,"1")||TextUtils.equals(sendMode,"4")){
                LinearLayout listItem = (LinearLayout) UIUtils.inflate(R.layout.rh_cost_list_item);
                TextView tv_sms_name = (TextView) listItem.findViewById(R.id.tv_sms_name);
                TextView tv_sms_count = (TextView) listItem.findViewById(R.id.tv_sms_count);
                TextView tv_sms_acount_cost = (TextView) listItem.findViewById(R.id.tv_sms_acount_cost);
                TextView tv_sms_cost = (TextView) listItem.findViewById(R.id.tv_sms_cost);
                tv_sms_name.setText(sendDataBean.getSendType());
                // The count is joined directly to the suffix from the record, with no separator.
                tv_sms_count.setText(sendDataBean.getCount() + sendDataBean.getSendContSuf());
                // Fee and bill are shown as returned, followed by 元, with no formatting or
                // rounding.
                tv_sms_acount_cost.setText(sendDataBean.getFee() +"元");
                tv_sms_cost.setText(sendDataBean.getBill()+"元");
                lv_list_item.addView(listItem);
            }
        }
    }
}
