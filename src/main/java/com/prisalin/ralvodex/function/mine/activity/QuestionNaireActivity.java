/*
 * Shows a questionnaire web page whose URL comes from the jump_url intent extra. It is loaded only
 * when that URL is non-empty and contains "naireId"; otherwise the screen stays blank. The page
 * gets the same WebView settings as the query page and a bridge named myjavascript whose
 * kdy_HistoryBack closes the screen. Links either load in the same view or close the screen when
 * they are the homepage URL. Back always closes the screen rather than walking the page history.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlRes;

public class QuestionNaireActivity extends BaseActivity {

    private UserInfo mUserInfo;
    private WebView mWebView;
    private String jumpUrl;
    private GethtmlurlRes.GethtmlurlResBean.DataEntity data;
    private LinearLayout ll_status_bar;
    private FrameLayout webFrameLayout;
    private LoadManager mLoadManager;

    /**
     * 与js交互时用到的方法，在js里直接调用的
     *
     */
    public class AndroidtoJs {
        /**
         * 定义方法,让js调用
         */
        @JavascriptInterface
        public void kdy_HistoryBack() {
            // Called from page JavaScript as myjavascript.kdy_HistoryBack().
            finish();
        }

    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mUserInfo = CommonUtil.getCurrentUser();
        ll_status_bar = (LinearLayout) findViewById(R.id.ll_status_bar);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(webFrameLayout);
        // Created with the activity context and inserted at index 0 of the frame, below any views
        // already there.
        mWebView = new WebView(this);
        webFrameLayout.addView(mWebView, 0);
        // Sets up the status bar placeholder here; initActionBar then hides it.
        setCustomStatusBar(ll_status_bar);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Uses the shared top bar layout with a fixed questionnaire title, whatever page loads.
        setActionBar(com.prisalin.ralvodex.R.layout.common_top_bar);
        ll_status_bar.setVisibility(View.GONE);
        setTopTitleAndLeftAndRight("调查问卷");
    }

    @Override
    protected void initView() {
        super.initView();
        jumpUrl = getIntent().getStringExtra("jump_url");
        // A URL without "naireId" is ignored silently: no load, no toast, and no change of loading
        // state.
        if (!StringUtils.isEmpty(jumpUrl) && jumpUrl.contains("naireId")) {
            loadWeb(jumpUrl);
        }
    }

    private void loadWeb(final String url) {

        // webView设置
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置WebView属性，能够执行Javascript脚本
        webSettings.setDomStorageEnabled(true);// 启用DOM存储
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setPluginsEnabled(true);// 设置是否启用插件功能。
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Unlike the query page, the bridge is added before loadUrl and stays on for every page
        // this view navigates to, whatever its host.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "myjavascript");
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        // Local alias used only to register the client below.
        WebView webView = mWebView;

        WebViewClient webViewClient = new WebViewClient() {

            // 如果不进行设置的话，一般我们点击网页内容中的连接，希望是在本webview中显示，
            // 但如果你的H5页面设置了 target="_blank" 属性， 那么将默认用外部浏览器打开，
            // 即使你的webview设置了setWebViewClient依然不能控制，仍然默认使用外部浏览器来打开，结果就是体验很不好。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回首页时关闭当前页面
                if (url.equals("ralvodex:homepage")) {
                    // The custom homepage URL closes the screen.
                    finish();
                } else {
                    // Every other URL loads in the same view; returning true tells the WebView it
                    // is already handled.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view, url);
                // Logs the full cookie string of each finished page.
                LogUtils.e("onPageFinished", "Cookies = " + CookieManager.getInstance().getCookie(url));
                super.onPageFinished(view, url);
                // Page state 5 is shown once any page finishes loading.
                mLoadManager.showPageSafe(5);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(webView,errorCode,description,failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                X5WebViewInstrumentation.onReceivedError(webView,webResourceRequest,error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse error) {
                super.onReceivedHttpError(webView, webResourceRequest, error);
                X5WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, error);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView,sslErrorHandler,sslError);
            }
        };
        // For a non-null WebView the else branch runs, registering the client through the
        // instrumentation helper.
        if (!(webView instanceof WebView)){
            webView.setWebViewClient(webViewClient);
        }else {
            X5WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls wrap super.onCreate, so the measured span covers the base class's setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onBackPressed() {
        // Closes directly, so back never moves through the questionnaire's page history.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Removes the view from its frame before destroying it; clearing the field makes a
            // second pass skip this block.
            webFrameLayout.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
