/*
 * Shows a completion screen whose two messages depend on the model extra. bindBankCard and
 * withdraw each set their own title and hint, and any other or missing value leaves the layout's
 * own text. The sure button only finishes the activity.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/***
 * 描述：提交成功页面
 */
@NBSInstrumented
public class SuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSure;         // 确认
    private TextView tvTipMsg;      // 简单提示信息
    private TextView tvOptionMsg;   // "绑定已完成"

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_success);
    }

    @Override
    protected void initView() {
        super.initView();
        btnSure = (Button) findViewById(R.id.btn_sure);
        tvTipMsg = (TextView) findViewById(R.id.tv_tip_msg);
        tvOptionMsg = (TextView) findViewById(R.id.tv_option_msg);
        // WithdrawActivity starts this screen with model set to withdraw. The constant is on the
        // left of each equals, so a missing extra (null) simply matches neither branch.
        String model = getIntent().getStringExtra("model");
        if ("bindBankCard".equals(model)) {
            tvOptionMsg.setText("绑定已完成");
            tvTipMsg.setText("银行还在处理，请稍后提现。\n一般情况下，绑卡完成后10分钟内，可进行提现。");
        } else if ("withdraw".equals(model)) {
            tvOptionMsg.setText("提现已完成");
            tvTipMsg.setText("银行处理中。一般情况下，提现金额会在30分钟内到账。");
        }
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                finish();
                break;
            default:
                break;
        }
    }
}
