/*
 * Shows the create-team web page under a top bar titled 创建团队. setHtmlUrl supplies the page address
 * from YDPConfig.URL_CREATE_TEAM, and the other overrides only call through to the base class.
 */
package com.prisalin.clddst.function.my.activity;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.YDPBaseHtmlActivity;
import com.prisalin.clddst.common.config.YDPConfig;

public class YDPCreateTeamctivity extends YDPBaseHtmlActivity {

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("创建团队");
    }


    @Override
    public String setHtmlUrl() {
        return YDPConfig.URL_CREATE_TEAM;
    }
}
