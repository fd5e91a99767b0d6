/*
 * Opens the address passed as the "url" intent extra in a WebView with JavaScript enabled, under
 * the title "批量寄件邀请", and keeps every followed link inside that WebView. x.view().inject fills the
 * annotated topBar and webView fields, so it must run before loadPage touches webView.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.view.TopBar;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 批量寄送微信邀请
 */
public class WechatOrderShareActivity extends ActivityBase {

    @ViewInject(R.id.topbar)
    private TopBar topBar;
    @ViewInject(R.id.webv_wechat_share)
    private WebView webView;

    private String url;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_wechat_order_share);
        x.view().inject(this);
        url = getIntent().getStringExtra("url");
        initViews();
        loadPage();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("批量寄件邀请");
    }

    private void loadPage() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

}
