/*
 * Screen shown after a successful withdrawal. It displays the amount passed in the "money" extra.
 * Its back arrow posts a withdraw_success event and moves to the wallet screen.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现成功界面
 */
public class YDPWithDrawSuccessActivity extends YDPBaseActivity {

    private TextView tv_recharge_balance;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_withdraw_success);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(com.prisalin.clddst.R.layout.ydp_common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.withdraw));
        mActionBarManager.mTopLeftImage.setImageResource(com.prisalin.clddst.R.drawable.ydp_left_arrow_blue);
        // The event reaches subscribers registered on the default EventBus when it is posted. The
        // screen then opens the wallet and finishes, so Back does not return here.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //发送提现成功事件并进入我的钱包界面
                YDPMessageEvent<String> messageEvent = new YDPMessageEvent<String>("withdraw_success", "withdraw_success");
                EventBus.getDefault().post(messageEvent);

                Intent intent = new Intent(YDPWithDrawSuccessActivity.this, YDPMyWalletActivity.class);
                startActivity(intent);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tv_recharge_balance = (TextView) findViewById(R.id.tv_recharge_balance);
        String money;
        // A missing or empty money extra is shown as 0.0. Any other value is shown as given, with
        // the yuan suffix, and is neither parsed nor formatted.
        if (YDPStringUtils.isEmpty(getIntent().getStringExtra("money"))) {
            money = "0.0";
        } else {
            money = getIntent().getStringExtra("money");
        }
        tv_recharge_balance.setText(money + "元" );
    }
}
