/*
 * Shows a static grab-order message screen: it sets the layout and a titled top bar, and adds no
 * behaviour of its own to the view setup.
 */
package com.prisalin.ralvodex.function.grabSingles.activity;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

public class GrabBillInformationActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_grab_bill_information);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("抢单消息");
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
