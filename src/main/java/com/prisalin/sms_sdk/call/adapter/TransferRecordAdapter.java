/*
 * Binds transfer records into rows showing the amount, target account, target name, time and a
 * payment status label. Each row's date header depends only on its own firstPayDate, so the data
 * alone decides where headers appear. The numeric status code is turned into a fixed label and
 * color.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordRes;

public class TransferRecordAdapter extends BaseQuickAdapter<GetTransferRecordRes.Response.DataBean.TransferData> {

    public TransferRecordAdapter(Context context){
        super(context);
    }

    /**
     * Every view type uses this one layout, so all rows share a single structure.
     */
    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_adapter_transfer_record;
    }

    /**
     * Every field is set on each bind, since the holder may be reused for another record.
     */
    @Override
    protected void convert(BaseViewHolder holder, GetTransferRecordRes.Response.DataBean.TransferData transferData, int position) {
        TextView tvTipTop = holder.getTextView(R.id.tv_tip_top);
        TextView tvTransferMoney = holder.getTextView(R.id.tv_transfer_money);
        TextView tvTransferAccount = holder.getTextView(R.id.tv_transfer_account);
        TextView tvTransferName = holder.getTextView(R.id.tv_transfer_name);
        TextView tvTransferTime = holder.getTextView(R.id.tv_transfer_time);
        TextView tvRechargeStatus = holder.getTextView(R.id.tv_recharge_status);
        String firstPayDate = transferData.getFirstPayDate();
        // A non-empty firstPayDate shows the header; otherwise GONE removes it so it takes no
        // space. Both branches set the visibility, so a recycled row never keeps a stale header.
        if (!TextUtils.isEmpty(firstPayDate)) {
            tvTipTop.setVisibility(View.VISIBLE);
            tvTipTop.setText(firstPayDate);
        } else {
            tvTipTop.setVisibility(View.GONE);

        }
        // Amount, account, name and time are shown exactly as the bean returns them, with no
        // formatting.
        tvTransferMoney.setText(transferData.getTransferMoney());
        tvTransferAccount.setText(transferData.getTargetAccount());
        tvTransferName.setText(transferData.getTargetUserName());
        tvTransferTime.setText(transferData.getTransferTime());
        String status = transferData.getStatus();//状态：1-支付成功 2-转入退款 3-未支付 4-已关闭 5-已撤销（刷卡支付） 6-待支付 7-支付失败
        // "1" is shown in green and "6" in prisalin_yellow. Every other code, including any code
        // outside 1 to 7, is shown in red.
        switch (status) {
            case "1":
                tvRechargeStatus.setText("支付成功");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green19DA92));
                break;
            case "2":
                tvRechargeStatus.setText("转入退款");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "3":
                tvRechargeStatus.setText("未支付");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "4":
                tvRechargeStatus.setText("已关闭");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "5":
                tvRechargeStatus.setText("已撤销（刷卡支付）");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "6":
                tvRechargeStatus.setText("待支付");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_yellow));
                break;
            case "7":
                tvRechargeStatus.setText("支付失败");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            // An unrecognized code shows "未知" (unknown), so the label from a previously bound row
            // is never left in place.
            default:
                tvRechargeStatus.setText("未知");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
        }
    }
}
