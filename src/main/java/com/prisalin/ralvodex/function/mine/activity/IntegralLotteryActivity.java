/*
 * Shows a points-lottery page. onCreate builds a WebView inside the layout's frame, reads the
 * "intergral_lottery_url" extra, enables JavaScript and network images, loads the page, and keeps
 * every followed link in the same WebView. onDestroy detaches and destroys it.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * 积分抽奖--H5
 */
public class IntegralLotteryActivity extends BaseActivity {
    private WebView webView;
    private String lotteryUrl;
    private FrameLayout webContainer;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.integer_lottery));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        loadLotteryPage();
    }

    private void initWebView() {
        webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, 0);
    }

    private void loadLotteryPage() {
        // The extra key is spelled "intergral_lottery_url", so the launching code must put the
        // address under exactly that key.
        lotteryUrl = getIntent().getStringExtra("intergral_lottery_url");
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(lotteryUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView was added in code with the application context, so it is detached and
        // destroyed here by hand.
        if (webView !=null){
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
