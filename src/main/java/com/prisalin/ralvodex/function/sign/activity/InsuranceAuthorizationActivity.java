/*
 * Shows a web page, whose address arrives in the intent as auth_url, under a top bar with the
 * insurance title. init stores the address. initView finds the WebView, and initWebWeight
 * configures it, starts loading and installs a client that keeps every link inside this view. Back
 * presses step through the page history before closing, and onDestroy detaches and destroys the
 * WebView. Because initWebWeight reads authUrl, init has to run before initView.
 */
package com.prisalin.ralvodex.function.sign.activity;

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

import com.bonree.agent.android.engine.external.WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.LogUtils;

public class InsuranceAuthorizationActivity extends BaseActivity {

    private String authUrl;
    private WebView mWebView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_insurance_authorization);

        // The address is kept here and only loaded later by initWebWeight.
        authUrl = getIntent().getStringExtra("auth_url");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("我的保险");
        mActionBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();

        mWebView = findViewById(R.id.wv_web);

        initWebWeight();
    }

    @Override
    public void onBackPressed() {
        // Back first pops the WebView's own history, and the activity closes only when no earlier
        // page is left.
        if (mWebView.canGoBack()) {
            LogUtils.i("URL", "GO-" + mWebView.getOriginalUrl());
            mWebView.goBack();
        } else {
            finish();
        }
    }

    private void initWebWeight() {
        WebSettings settings = mWebView.getSettings();
        // Turns off storing passwords and form entries in the WebView.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setSupportZoom(true);
        // The page starts at 70 percent zoom.
        mWebView.setInitialScale(70);
        //设置webview透明
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.loadUrl(authUrl);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, authUrl);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The ralvodex:homepage link is the page's signal to leave, so it finishes the
                // activity.
                if (url.equals("ralvodex:homepage")) {
                    // 返回首页
                    finish();
                    return true;
                }
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                // Returning true after loading the URL itself keeps navigation in this WebView
                // instead of letting the system hand it to another app.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only this request-based error overload hides the top bar; the older overload
                // below, which takes a code and a description, just reports the error.
                WebViewInstrumentation.onReceivedError(view, request, error);
                //隐藏标题栏
                mActionBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewInstrumentation.webViewPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                WebViewInstrumentation.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

        };
        // mWebView is declared as a WebView, so whenever it is non-null this check is true and the
        // client is installed through WebViewInstrumentation.setsetWebViewClient.
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(webViewClient);
        } else {
            WebViewInstrumentation.setsetWebViewClient(mWebView, webViewClient);
        }
    }


    @Override
    protected void onDestroy() {
        if (null != mWebView) {
            // Child views are removed and the WebView is taken out of its parent before destroy.
            // All of this runs before super.onDestroy, while the view tree still exists.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }

        super.onDestroy();
    }
}
