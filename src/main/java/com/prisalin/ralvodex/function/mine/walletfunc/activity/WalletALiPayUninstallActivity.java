/*
 * Shows the wallet screen titled 支付宝绑定 on top of the base flow. The base onCreate calls init,
 * which sets this layout inside the shared frame, and then initView, which sets the title. Trace
 * calls bracket onCreate.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.os.Bundle;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;

/**
 * <p>
 * 功能描述：支付宝绑定
 * <p>
 */
public class WalletALiPayUninstallActivity extends WalletBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void init() {
        super.init();
        // This must follow super.init(), which sets the frame layout id and status bar height that
        // setContentView relies on.
        setContentView(R.layout.activity_wallet_ali_pay_uninstall);
    }

    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("支付宝绑定");

    }
}
