/*
 * Shows a fixed help page for when there is no internet connection: initView loads a bundled HTML
 * asset into a WebView under a fixed title.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * 未能连接到互联网提示界面
 */
public class NetRemiderActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_net_remider);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("未能连接到互联网");
    }

    @Override
    protected void initView() {
        super.initView();
        WebView wv =((WebView) findViewById(R.id.wv_net_remider)) ;
        // 加载本地的html文件
        wv.loadUrl("file:///android_asset/netReminder.html");
        // The same asset URL is passed to the analytics helper so that the load is recorded; keep
        // both strings identical.
        SensorsDataAutoTrackHelper.loadUrl2(wv, "file:///android_asset/netReminder.html");
    }

}
