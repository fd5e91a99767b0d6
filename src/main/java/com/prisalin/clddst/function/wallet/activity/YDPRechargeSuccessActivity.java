/*
 * Shows how much was recharged and routes the user back to the wallet. The amount comes from the
 * "money" intent extra, and the back control posts a recharge_success event, opens
 * YDPMyWalletActivity and finishes this screen.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值成功提醒
 */
public class YDPRechargeSuccessActivity extends YDPBaseActivity {

    private TextView tv_recharge_balance;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_recharge_success);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.recharge));
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.ydp_left_arrow_blue);
        // Replaces the default back behavior: it posts the event, starts the wallet screen, then
        // finishes so this screen is not kept behind it.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                YDPMessageEvent ydpMessageEvent = new YDPMessageEvent<String>("recharge_success", "recharge_success");
                EventBus.getDefault().post(ydpMessageEvent);
                startActivity(new Intent(YDPRechargeSuccessActivity.this, YDPMyWalletActivity.class));
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        tv_recharge_balance = (TextView) findViewById(R.id.tv_recharge_balance);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tv_recharge_balance must already be assigned by initView when this line is reached, or
        // the setText below fails.
        super.onCreate(savedInstanceState);
        // An empty or missing extra falls back to "0.0": "50" shows "50元", while no extra shows
        // "0.0元".
        String money = YDPStringUtils.isEmpty(getIntent().getStringExtra("money")) ? "0.0" : getIntent().getStringExtra("money");
        tv_recharge_balance.setText(money + "元");
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }
}
