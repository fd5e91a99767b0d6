/*
 * Shows the outcome of a recharge payment. It uses an int result code from the intent and bill
 * details read from preferences as JSON. The layout's default state is used for result 0, and any
 * other code switches the icon, title and back button to the failure look. Opening this screen
 * also clears the SMS and call recharge tip flags, and the back button just finishes the activity.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.RechargeBillInfo;

public class RechargeResultActivity extends BaseActivity {

    private int rechageResult;
    private ImageView iv_recharge_result;
    private TextView tv_recharge_result, tv_content, tv_order_number, tv_back;
    private RechargeBillInfo billInfo;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("支付结果");

    }

    @Override
    protected void init() {
        super.init();
        // The code is -1 when the extra is missing, so a missing result is shown as a failure.
        rechageResult = getIntent().getIntExtra("rechage_result", -1);
        setContentView(R.layout.rh_activity_msg_pay_result);
        // The bill is parsed with fastjson from the "msg_bill_info" preference. The "{}" default
        // still yields an object when nothing was stored.
        billInfo = JSON.parseObject(SPController.getInstance().getValue("msg_bill_info", "{}"), RechargeBillInfo.class);
    }

    @Override
    protected void initView() {
        super.initView();
        iv_recharge_result = findViewById(R.id.iv_recharge_result);
        tv_recharge_result = findViewById(R.id.tv_recharge_result);
        tv_content = findViewById(R.id.tv_content);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_back = findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is wrapped in the two analytics tracking calls around finish().
                MethodInfo.onClickEventEnter(v, RechargeResultActivity.class);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (rechageResult != 0) {
            iv_recharge_result.setImageDrawable(getResources().getDrawable(R.drawable.pay_icon_fail));
            tv_recharge_result.setText("支付失败");
            tv_back.setText("返回重新购买");
            tv_back.setTextColor(getResources().getColor(R.color.FD8904));
        }

        // Both tip flags are set to false every time the view is built, whatever the payment
        // result.
        SPController.getInstance().setBooleanValue(SPController.PrefKeys.SMS_RECHARGE_TIPS, false);
        SPController.getInstance().setBooleanValue(SPController.PrefKeys.CALL_RECHARGE_TIPS, false);

        if (billInfo != null) {
            // The amount is shown with a yuan suffix, and the order number with a Chinese label,
            // taken from the stored bill.
            tv_content.setText(billInfo.getTotalPay() + "元");
            tv_order_number.setText("订单编号：" + billInfo.getBillNo());
        }

    }
}
