/*
 * Displays a static identity-review waiting screen. init sets its layout and initActionBar adds
 * the common top bar titled 身份认证 through setTopTitleAndLeft. The onCreate and initView overrides
 * only call the base class, so nothing is loaded or bound.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;

/**
 * 身份待审核界面
 *
 */
public class YDPWaitingIdentityActivity extends YDPBaseActivity {



    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_waiting_identity);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("身份认证");

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
