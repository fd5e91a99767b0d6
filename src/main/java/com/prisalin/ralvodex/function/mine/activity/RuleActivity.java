/*
 * Shows a static rules screen: init sets the activity_rule layout and initTopBar installs the
 * shared top bar titled with the Rule string, with no events or requests.
 */
package com.prisalin.ralvodex.function.mine.activity;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

public class RuleActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_rule);
    }

    @Override
    protected void initView() {
        super.initView();
    }
    @Override
    protected void initTopBar() {
        super.initTopBar();
        super.initTopBar();
        // 为标题栏设置布局
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.Rule));
    }
}
