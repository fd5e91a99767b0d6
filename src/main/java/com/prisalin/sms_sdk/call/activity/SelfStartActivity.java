/*
 * Shows a static page with a top bar titled "自启动打开方式" and a back action, plus the
 * rh_selfstart_activity layout; it keeps no state and handles no input.
 */
package com.prisalin.sms_sdk.call.activity;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

public class SelfStartActivity extends BaseActivity {

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("自启动打开方式");
    }

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.rh_selfstart_activity);
    }
}
