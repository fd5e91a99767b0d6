/*
 * Shows one fixed web page in an X5 WebView that the activity builds itself, passing the current
 * user's identity to the page as cookies. initView creates the view and places it in the layout's
 * frame. onCreate then configures its settings, writes four cookies for the page address, loads
 * that address, and installs a client that keeps every link inside the view and reports load
 * events and errors to the instrumentation agent. onDestroy detaches and destroys that same view.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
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
import com.prisalin.ralvodex.common.utils.CommonUtil;

/**
 * <p/>
 * 智橙网
 */
public class CheckQuality extends BaseActivity {
    /**
     * Created in initView and owned by this activity until onDestroy destroys it.
     */
    private WebView mWebView;
    private UserInfo mUser;
    /**
     * The same value keys the cookies and is loaded, so the cookies apply to the page being
     * opened.
     */
    private String url;
    private LinearLayout left;

    @Override

    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("智橙网");
    }

    @Override
    protected void initView() {
        super.initView();
        // Built from the application context rather than the activity, so the view holds no
        // reference to this activity's context; it is added to the frame in code rather than
        // declared in the layout.
        mWebView = new WebView(getApplicationContext());
        FrameLayout mFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mFrameLayout.addView(mWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mUser = CommonUtil.getCurrentUser();
        url = "https://tkex.example:30016/tkex1";
        // mWebView is assigned only in initView, so that step must have run inside super.onCreate
        // before this line; mUser, read just above, must also be non-null for the cookie lines
        // below.
        mWebView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB cap on the application cache, which is kept
        // under the app's cache directory set just below.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The cookies are written and synced before loadUrl, so the first request to the page can
        // carry them.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each call stores one name=value cookie for the page address; the user's values are
        // concatenated as they are, with no encoding.
        cookieManager.setCookie(url, "empCode=" + mUser.getEmpid());
        cookieManager.setCookie(url, "empCompanyCode=" + mUser.getCompany());
        cookieManager.setCookie(url, "userName=" + mUser.getName());
        cookieManager.setCookie(url, "token=" + mUser.getToken());
        CookieSyncManager.getInstance().sync();
        WebView webView = mWebView;
        String url = this.url;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated link is loaded in this same view and true is returned, so no
                // link is handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 此处作为Bonree的webview监听使用，请勿删除
                X5WebViewInstrumentation.webViewPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Each error callback runs the base behaviour first and then forwards the same
                // arguments to the instrumentation agent.
                super.onReceivedError(webView, i, s, s1);
                X5WebViewInstrumentation.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                X5WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                X5WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        };
        /** bonree autoInstrument */
        if (!(webView instanceof com.tencent.smtt.sdk.WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            // Taken for any non-null webView, since its declared type is the X5 WebView; the
            // helper receives the client and installs it on the view.
            X5WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {

        if (mWebView != null) {
            // Teardown order: drop child views, detach the web view from its frame, clear its
            // history, then destroy it, so a destroyed view is never left in the layout.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
