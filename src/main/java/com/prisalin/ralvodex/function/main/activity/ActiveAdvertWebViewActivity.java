/*
 * Displays an advert link in a WebView under a titled top bar, and always exits to
 * RebuildHomeActivity, through either the bar's left button or Back. init reads url and title,
 * initActionBar builds the bar with that title, and initView sets up and loads the page through
 * initWebView only when the url is non-empty. Every link followed inside the page loads in the
 * same WebView, and page and error callbacks are passed on to WebViewInstrumentation. onDestroy
 * tears down the WebView.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.android.engine.external.WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.StringUtils;

/**
 * 活动广告
 */
public class ActiveAdvertWebViewActivity extends BaseActivity {

    private WebView wv_active_advert;
    private String authUrl;
    private String title;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_active_advert_web_view);
        authUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(title);
        // The left button leads home, not back through web history.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ActiveAdvertWebViewActivity.class);
                enterHome();
                MethodInfo.onClickEventEnd();
SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        wv_active_advert = findViewById(R.id.wv_active_advert);
        // With an empty url the WebView is left unconfigured and blank. The user can still leave
        // through the bar or Back.
        if (StringUtils.isEmpty(authUrl)) {
            return;
        }
        initWebView(wv_active_advert);
    }


    private void initWebView(final WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        // Password and form-data saving are off, JavaScript is on, and zoom and wide viewport are
        // enabled for the advert page.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy even if stale, and goes to the network only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存


        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);    //滚动条风格
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.getSettings().setSupportZoom(true); //支持缩放
        // Opens the page at 70 percent scale.
        mWebView.setInitialScale(70);                //页面加载默认缩放70%
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.loadUrl(authUrl);
        // Each loadUrl, here and in shouldOverrideUrlLoading, is paired with reporting the same
        // URL to SensorsDataAutoTrackHelper.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, authUrl);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView, through the same load-and-report pair.
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView,url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Each callback keeps the WebViewClient default through super, then passes the
                // same arguments to WebViewInstrumentation.
                super.onPageFinished(webView, s);
                WebViewInstrumentation.webViewPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                WebViewInstrumentation.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The inherited default cancels the load on an SSL error, and that behaviour is
                // kept before the error is reported.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        };
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(webViewClient);
        } else {
            // mWebView is declared as WebView and already used above, so this branch is the one
            // taken: the client is registered through WebViewInstrumentation.
            WebViewInstrumentation.setsetWebViewClient(mWebView, webViewClient);
        }
    }

    @Override
    public void onBackPressed() {
        // After super, enterHome runs, so Back always leads home rather than back through web
        // history.
        super.onBackPressed();
        enterHome();
    }

    private void enterHome() {
        Intent intent = new Intent();
        intent.setClass(this, RebuildHomeActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // The field is set in initView even when the url is empty, so teardown runs whenever the
        // view was found. It happens before the activity's own teardown.
        if (null != wv_active_advert) {
            if (wv_active_advert.getParent() instanceof ViewGroup) {
                ((ViewGroup) wv_active_advert.getParent()).removeView(wv_active_advert);
            }
            wv_active_advert.removeAllViews();
            wv_active_advert.destroy();
        }
        super.onDestroy();
    }


}
