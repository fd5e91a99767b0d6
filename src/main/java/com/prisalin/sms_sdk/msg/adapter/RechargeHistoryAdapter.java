/*
 * Binds one recharge record to a row of the recharge history list and opens the detail screen when
 * the row is tapped. The base adapter asks setLayoutRes for the row layout and calls convert for
 * each record. convert turns the string codes for payment type and order status into Chinese
 * labels and colours. It shows the gift block only for type "5", then fills in amount, order id
 * and payment time. The inherited mContext is used both for colour lookups and for starting the
 * detail activity.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.RechargeDetailActivity;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;

/**
 * 充值记录
 */
public class RechargeHistoryAdapter extends BaseQuickAdapter<GetOrderRecordRes.Response.DataBean.PaymentDataBean> {

    /**
     * The context only goes to the base adapter; convert later reads the inherited mContext for
     * colours and for launching the detail screen.
     */
    public RechargeHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        // viewType is ignored, so every row uses this one layout.
        return R.layout.rh_adapter_recharge_history;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetOrderRecordRes.Response.DataBean.PaymentDataBean item, int position) {
        // Every view is fetched through the holder on each bind, so convert sets each field it
        // shows on every call.
        TextView tvTipTop = holder.getTextView(R.id.tv_tip_top);
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        LinearLayout llPresent = (LinearLayout) holder.getView(R.id.ll_present);
        TextView tvPaymentTYpe = holder.getTextView(R.id.tv_paymentType);
        TextView tvPresentType = holder.getTextView(R.id.tv_presentType);
        TextView tvPresentLimit = holder.getTextView(R.id.tv_presentLimit);
        TextView tvUserGrade = holder.getTextView(R.id.tv_userGrade);
        //占比例
        TextView tvCount = holder.getTextView(R.id.tv_recharge_count);
        //充值金额
        TextView tvRechargemoney = holder.getTextView(R.id.tv_recharge_money);
        //订单编号
        TextView tvOrderNumber = holder.getTextView(R.id.tv_order_number);
        //充值时间
        TextView tvRechargeDate = holder.getTextView(R.id.tv_recharge_date);
        //订单状态
        TextView tvStatus = holder.getTextView(R.id.tv_recharge_status);
        // The first-pay date serves as the tip header above the row; it is applied after both
        // switches and only when non-empty.
        String tipText = item.getFirstPayDate();
        // Codes are compared as strings. Type "5" is a staff benefit grant rather than a payment,
        // so it is the only branch that shows the gift row and fills in its kind, limit and user
        // grade. Every paid type hides that row.
        switch (item.getPaymentType()) {
            case "1":
                tvPaymentTYpe.setText("微信支付");
                llPresent.setVisibility(View.GONE);
                break;
            case "2":
                tvPaymentTYpe.setText("微信扫码支付");
                llPresent.setVisibility(View.GONE);
                break;
            case "3":
                tvPaymentTYpe.setText("支付宝支付");
                llPresent.setVisibility(View.GONE);
                break;
            case "4":
                tvPaymentTYpe.setText("支付宝扫码支付");
                llPresent.setVisibility(View.GONE);
                break;
            case "5":
                tvPaymentTYpe.setText("业务员权益赠送");
                llPresent.setVisibility(View.VISIBLE);
                // Present type "1" shows SMS and "2" shows phone; any other value leaves the
                // label's current text.
                switch (item.getPresentType()) {
                    case "1":
                        tvPresentType.setText("短信");
                        break;
                    case "2":
                        tvPresentType.setText("电话");
                        break;
                }
                // Limit and grade are shown exactly as returned, with no formatting.
                tvPresentLimit.setText(item.getPresentLimit());
                tvUserGrade.setText(item.getUserGrade());
                break;
            case "6":
                tvPaymentTYpe.setText("聚合二维码支付");
                llPresent.setVisibility(View.GONE);
                break;
            default:
                tvPaymentTYpe.setText("未知");
                llPresent.setVisibility(View.GONE);
                break;
        }

        // Although default is written first, Java picks it only when no case matches; for example,
        // status "9" shows "未知" in red. Only "1" is green and only "6" is yellow; every other
        // known status is red.
        switch (item.getStatus()) {
            default:
                tvStatus.setText("未知");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "1":
                tvStatus.setText("支付成功");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green19DA92));
                break;
            case "2":
                tvStatus.setText("转入退款");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "3":
                tvStatus.setText("未支付");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "4":
                tvStatus.setText("已关闭");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "5":
                tvStatus.setText("已撤销（刷卡支付）");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
            case "6":
                tvStatus.setText("待支付");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_yellow));
                break;
            case "7":
                tvStatus.setText("支付失败");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.redFF5051));
                break;
        }

        // A null or empty date hides the header rather than showing a blank strip.
        if (!TextUtils.isEmpty(tipText)) {
            tvTipTop.setVisibility(View.VISIBLE);
            tvTipTop.setText(tipText);
        } else {
            tvTipTop.setVisibility(View.GONE);
        }

        // A new listener is created on each bind and captures this item, so a tap opens the record
        // currently bound to the row.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and end calls bracket the click for performance monitoring, and the
                // last call reports the click to analytics.
                MethodInfo.onClickEventEnter(view, RechargeHistoryAdapter.class);
                // The whole record travels as an extra under the key "rechage_detail", spelled as
                // here. The detail screen must read that same key, and the item type has to be
                // Serializable or Parcelable for this putExtra overload.
                Intent intent = new Intent(mContext, RechargeDetailActivity.class);
                intent.putExtra("rechage_detail", item);
                mContext.startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The amount is shown after a yuan sign, exactly as the record returns it.
        tvRechargemoney.setText("￥" + item.getPayMoney());
        tvOrderNumber.setText(item.getOrderId());
        tvRechargeDate.setText(item.getPaymentTime());
    }
}
