/*
 * Shows a version introduction web page whose address comes from the server. On creation it reads
 * the app's version code and posts it, with the fixed app id, as request C051. A reply that passes
 * both checks stores the returned HTML address in url and calls loadWebPage. That method
 * configures the WebView, sets cookies for that address and loads it. The WebView is built in
 * initViews, placed in webContainer, and shared by loadWebPage and onDestroy.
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
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.VersionReq;
import com.prisalin.ralvodex.function.mine.net.VersionRes;

public class VersionIntroduce extends BaseActivity {
    private UserInfo userInfo;
    private FrameLayout webContainer;
    private WebView webView;
    private String url;
    private int versionCode;


    /**
     * The page loads only when both response.isSuccess() and the body's isResult() hold; every
     * other outcome just shows a toast.
     */
    HttpTask2 versionRequest = new HttpTask2<VersionReq, VersionRes>(this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(VersionReq request, VersionRes response) {
            if (response.isSuccess()) {
                VersionRes.VersionResBean resBean = response.getBody();
                if (resBean.isResult()) {
                    VersionRes.VersionResBean.DataBean dataBean = resBean.getData();
                    // Kept in the field because loadWebPage reads url both for the cookies and for
                    // loadUrl.
                    url = dataBean.getHtml();
                    loadWebPage();
                } else {
                    ToastUtils.showToastSafe("获取网络数据失败");
                }
            } else {
                ToastUtils.showToastSafe("获取网络数据失败");
            }
        }

        @Override
        public void onFalseMsg(VersionReq request, VersionRes response) {
            // Shows the server's message, or UiMessages.requestDataFailed when that message is
            // empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response.getMsg());
        }

        @Override
        public void onErrorMsg(VersionReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        userInfo = CommonUtils2.getCurrentUser();

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("版本介绍");
    }

    @Override
    protected void initViews() {
        super.initViews();
        webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
        // Built with the application context and added at index 0, so it is the container's first
        // child.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVersionCode();
        requestVersion();
    }

    private void initVersionCode() {
        versionCode = CommonUtils2.getVersionCode(getApplicationContext());
    }

    private void requestVersion() {
        VersionReq versionReq = new VersionReq();
        // The int version code becomes a string by concatenation, e.g. 42 becomes "42".
        VersionReq.VersionReqBean bean = new VersionReq.VersionReqBean(versionCode+"","ralvodex");
        versionReq.setData(bean);
        versionRequest.sendPostStringAsyncRequest("C051", versionReq, true);
    }

    /**
     * Relies on webView from initViews and userInfo from init already being set when the reply
     * arrives.
     */
    private void loadWebPage() {

        webView.getSettings().setDomStorageEnabled(true);

        // The application cache is capped at 8 MB (1024 * 1024 * 8 = 8388608 bytes) and kept in
        // the app's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Cookies are set and synced before loadUrl, so the first request for url already carries
        // the token, appver and appid values.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "token" + "=" + userInfo.getToken());
        cookieManager.setCookie(url, "appver" + "=" + DeviceUtils.GetVersion(getApplicationContext()));
        cookieManager.setCookie(url, "appid" + "=" + "ralvodex");

        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed inside the page load in this same WebView; returning true marks
                // the navigation as handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its container, then clears its history and destroys it, all
        // before the base class's own teardown.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.clearHistory();
            webView.destroy();
        }

        super.onDestroy();
    }
}
