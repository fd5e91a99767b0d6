/*
 * Shows a points-help page whose address is taken from the "integralHelp" intent extra in init.
 * initViews builds the WebView in code inside the layout's frame. onCreate then enables caching,
 * zoom and JavaScript, writes token, app-version and app-id cookies for that address, and loads
 * it. Every followed link loads in the same WebView, and onDestroy detaches and destroys it.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;

/**
 * 积分帮助--H5
 */
public class IntegralHelpActivity extends BaseActivity {

    private WebView webView;
    private String helpUrl;
    private UserInfo userInfo;
    private FrameLayout webContainer;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        // userInfo supplies the token that is written as a cookie in initWebSettings.
        userInfo = CommonUtils2.getCurrentUser();
        helpUrl = getIntent().getStringExtra("integralHelp");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("积分说明");
    }

    @Override
    protected void initViews() {
        super.initViews();
        webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWebSettings uses webView, so it needs initViews to have run by the time
        // super.onCreate returns.
        initWebSettings();
    }

    private void initWebSettings() {
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB) and stored in the
        // app's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The cookies are set and synced before loadUrl so that the first request to helpUrl can
        // carry them. Each setCookie call adds one name=value pair.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true); //允许接受 Cookies
        cookieManager.setCookie(helpUrl, "token=" + userInfo.getToken());
        cookieManager.setCookie(helpUrl, "appver=" + DeviceUtils.GetVersion(getApplicationContext()));
        cookieManager.setCookie(helpUrl, "appid=ralvodex");
        CookieSyncManager.getInstance().sync();

        webView.loadUrl(helpUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //在加载页面前都会调用该方法,一般处理页面跳转,返回true表示由程序来控制跳转，返回false表示由系统控制。
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent and clears its history before destroying it.
        if (webView != null) {
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
