/*
 * Shows a screen that only sets its layout and the common top bar titled 待结算金额; it loads no data
 * and handles no clicks.
 */
package com.prisalin.ralvodex.function.account.activity;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * 待结算
 */
public class UnbalanceActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_un_blance);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("待结算金额");
    }


}
