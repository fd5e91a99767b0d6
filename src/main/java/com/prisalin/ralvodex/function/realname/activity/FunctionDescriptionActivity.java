/*
 * Shows a static screen: it inflates the function-description layout and sets the shared top bar
 * with the function-description title, adding nothing beyond the base screen.
 */
package com.prisalin.ralvodex.function.realname.activity;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * 功能描述
 */

public class FunctionDescriptionActivity extends BaseActivity {


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_function_description);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.function_description));
    }

    @Override
    protected void initView() {
        super.initView();
    }


}
