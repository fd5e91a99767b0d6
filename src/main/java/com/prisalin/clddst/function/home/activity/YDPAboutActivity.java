/*
 * Shows a hard-coded version number on a screen whose standard top bar is titled with the
 * tab_about string. The base activity's init, initActionBar and initView hooks set the layout, the
 * bar and tv_version. onCreate calls getVersion after super.onCreate, and getVersion needs
 * tv_version to be bound by then.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * @function 描述：关于活动
 */

public class YDPAboutActivity extends YDPBaseActivity {


    private TextView tv_version;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_about);

    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_about));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_version = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVersion();
    }


    public void getVersion() {
        // The debug toast follows unconditionally, with no version comparison.
        tv_version.setText("1.4.0");
            YDPUIUtils.showToastDebug("当前已是最新版本");
    }


}
