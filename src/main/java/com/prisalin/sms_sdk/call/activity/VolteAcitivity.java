/*
 * Shows the 来电助手 page: the common top bar with its title above the static rh_volte_activity
 * layout, with no behaviour of its own.
 */
package com.prisalin.sms_sdk.call.activity;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * @description: VOLTE页面
 */
public class VolteAcitivity extends BaseActivity {
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("来电助手");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_volte_activity);
    }
}
