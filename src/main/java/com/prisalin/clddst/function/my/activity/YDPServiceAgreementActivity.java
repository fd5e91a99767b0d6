/*
 * Shows the user agreement page: the base HTML activity loads the URL returned by setHtmlUrl under
 * a titled top bar, while init and initView only defer to the base class.
 */
package com.prisalin.clddst.function.my.activity;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.YDPBaseHtmlActivity;
import com.prisalin.clddst.common.config.YDPConfig;

/**
 * @Description : 服务协议
 */
public class YDPServiceAgreementActivity extends YDPBaseHtmlActivity {

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("用户协议");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public String setHtmlUrl() {
        return YDPConfig.URL_SERVICE_AGREEMENT;
    }
}
