/*
 * Shows the details of one recharge record, which the caller passes as a Parcelable intent extra.
 * init sets the layout and reads that record. initView then maps its payment-type and status codes
 * to Chinese labels and colours, and shows the gift block only for gift records. initView must run
 * after init, because it finds views in the layout that init sets and reads the record that init
 * stored.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;

public class RechargeDetailActivity extends BaseActivity {

    /**
     * The record read in init. It is null when the intent carries no extra under that key.
     */
    private GetOrderRecordRes.Response.DataBean.PaymentDataBean info;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("充值详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_recharge_detail);
        // The key is used exactly as spelled here, so the sender must put the record under the
        // same string.
        info = getIntent().getParcelableExtra("rechage_detail");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvRechargeCount = findViewById(R.id.tv_recharge_count);
        TextView tvRechargeMoney = findViewById(R.id.tv_recharge_money);
        TextView tvOrderNumber = findViewById(R.id.tv_order_number);
        TextView tvRechargeDate = findViewById(R.id.tv_recharge_date);
        TextView tvRechargeStatus = findViewById(R.id.tv_recharge_status);
        TextView tvPaymentMethod = findViewById(R.id.tv_payment_method);

        LinearLayout llPresent = findViewById(R.id.ll_present);
        TextView tvPresentType = findViewById(R.id.tv_presentType);
        TextView tvPresentLimit = findViewById(R.id.tv_presentLimit);
        TextView tvUserGrade = findViewById(R.id.tv_userGrade);

        // Without a record nothing is filled in, and every view keeps the text its layout gives
        // it.
        if(info != null){
            tvRechargeMoney.setText(info.getPayMoney());
            tvOrderNumber.setText(info.getOrderId());
            tvRechargeDate.setText(info.getPaymentTime());

            // Codes 1–4 and 6 are ordinary paid orders, so ll_present is hidden for them. Only
            // code 5, a gift granted through the courier's entitlement, shows that block and fills
            // its type, limit and grade fields. An unlisted code leaves both the payment-method
            // label and the block's visibility as the layout defines them.
            switch (info.getPaymentType()){
                case "1"://微信支付('1','微信app支付'),
                    tvPaymentMethod.setText("微信app支付");
                    llPresent.setVisibility(View.GONE);
                    break;
                case "2"://扫码支付('2','微信扫码支付'),
                    tvPaymentMethod.setText("微信扫码支付");
                    llPresent.setVisibility(View.GONE);
                    break;
                case "3"://支付宝支付('3','支付宝app支付'),
                    tvPaymentMethod.setText("支付宝app支付");
                    llPresent.setVisibility(View.GONE);
                    break;
                case "4"://支付宝支付('4','支付宝扫码支付'),
                    tvPaymentMethod.setText("支付宝扫码支付");
                    llPresent.setVisibility(View.GONE);
                    break;
                case "5"://赠送('5','业务员权益赠送'),
                    tvPaymentMethod.setText("业务员权益赠送");
                    llPresent.setVisibility(View.VISIBLE);

                    // Gift type 1 is labelled as SMS and 2 as phone calls. Any other value has no
                    // default branch, so tvPresentType keeps its layout text.
                    switch (info.getPresentType()){
                        case "1":
                            tvPresentType.setText("短信");
                            break;
                        case "2":
                            tvPresentType.setText("电话");
                            break;
                    }
                    // The limit and grade are shown as the server sends them, with no formatting.
                    tvPresentLimit.setText(info.getPresentLimit());
                    tvUserGrade.setText(info.getUserGrade());
                    break;
                case "6":
                    tvPaymentMethod.setText("聚合二位码支付");
                    llPresent.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Colour follows the outcome: green only for success (1), yellow only for paying in
            // progress (6), and red for every failure code and for any unlisted value, which is
            // shown as unknown. For example, status "4" shows the closed label in red.
            switch (info.getStatus()) {
                case "1"://交易状态 1：成功 2：转入退款 3：未支付 4：已关闭 5：手刷系统撤销 6：用户支付中 7：支付失败
                    tvRechargeStatus.setText("支付成功");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_4AB211));
                    break;
                case "2":
                    tvRechargeStatus.setText("转入退款");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "3":
                    tvRechargeStatus.setText("未支付");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "4":
                    tvRechargeStatus.setText("已关闭");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "5":
                    tvRechargeStatus.setText("已撤销（刷卡支付）");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "6":
                    tvRechargeStatus.setText("用户支付中");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_yellow));
                    break;
                case "7":
                    tvRechargeStatus.setText("支付失败");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                default:
                    tvRechargeStatus.setText("未知");
                    tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
            }

        }
    }
}
