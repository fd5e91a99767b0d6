/*
 * Shows the coupon redemption record in a web page whose address comes from the server. initView
 * creates a WebView on the application context, adds it to the frame, and calls initData. initData
 * posts a request with the user's company, employee code, mobile and the type "CouponUsed". On a
 * successful reply, mShareTask configures the WebView, loads the returned URL, and installs a
 * client that keeps link navigation inside the view. The back key walks web history before
 * closing, and onDestroy blanks, detaches and destroys the WebView.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bonree.agent.android.engine.external.WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.mine.net.VouchersReq;
import com.prisalin.ralvodex.function.mine.net.VouchersRes;

/**
 * 卡劵核销记录
 */

public class VouchersActivity extends BaseActivity {
    // WebView
    private WebView wv_web;
    /**
     * Container that holds the programmatically created WebView at child index 0.
     */
    private FrameLayout webFrameLayout;
    /**
     * Set in init and read by initData to fill the request fields.
     */
    private UserInfo mUserInfo;
    // 核销记录接口
    private HttpTask mShareTask = new HttpTask<VouchersReq, VouchersRes>(VouchersActivity.this) {

        @Override
        public void onTrueMsg(VouchersReq req, VouchersRes res) {

            // A missing response, body or data each returns without any message, which leaves the
            // WebView blank.
            if (!CommonUtil.notNull(res))
                return;
            VouchersRes.VouchersResponse body = res.getBody();
            if (!CommonUtil.notNull(body))
                return;
            if (body.isResult()) {
                VouchersRes.VouchersResponse.DataBean data = body.getData();
                if (!CommonUtil.notNull(data))
                    return;
                String url = data.getUrl();
                wv_web.getSettings().setDomStorageEnabled(true);
                // 1024 * 1024 * 8 = 8,388,608 bytes, so the app cache limit is 8 MiB.
                wv_web.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
                // The cache is placed under the application's own cache directory.
                String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
                wv_web.getSettings().setAppCachePath(appCachePath);
                wv_web.getSettings().setAllowFileAccess(true);
                wv_web.getSettings().setAppCacheEnabled(true);
                wv_web.getSettings().setBuiltInZoomControls(true);
                wv_web.getSettings().setJavaScriptEnabled(true);
                wv_web.getSettings().setBlockNetworkImage(false);
                wv_web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                WebView webView = wv_web;
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);

                WebViewClient lWebViewClient = new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法,在WebView中继续浏览网页
                        view.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Each override calls super first and then forwards the same arguments to
                        // the instrumentation helper, so monitoring sees page completion and every
                        // error kind.
                        WebViewInstrumentation.webViewPageFinished(view, url);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        WebViewInstrumentation.onReceivedError(view, request, error);
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // WebViewClient's default SSL handling cancels the load, so a page with a
                        // certificate error does not display.
                        super.onReceivedSslError(view, handler, error);
                        WebViewInstrumentation.onReceivedSslError(view, handler, error);
                    }
                };
                // webView is declared as WebView and was already dereferenced above, so this test
                // is always true and the client is always set through the instrumentation helper.
                if (webView instanceof WebView) {
                    WebViewInstrumentation.setsetWebViewClient(webView, lWebViewClient);
                } else {
                    webView.setWebViewClient(lWebViewClient);
                }
            }

        }

        @Override
        public void onFalseMsg(VouchersReq req, VouchersRes res) {
            // Failure and error replies fall through to HttpTask's default handling, with no
            // screen-specific message.
            super.onFalseMsg(req, res);
        }

        @Override
        public void onErrorMsg(VouchersReq req) {
            super.onErrorMsg(req);
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mUserInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        LinearLayout ll_status_bar = (LinearLayout) findViewById(R.id.ll_status_bar);
        // The status bar row is hidden before the shared top bar is installed.
        ll_status_bar.setVisibility(View.GONE);
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("卡劵核销记录");
    }

    @Override
    protected void initView() {
        super.initView();

        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        // The WebView is built on the application context rather than this activity, which keeps
        // it from holding the activity as its context.
        wv_web = new WebView(getApplicationContext());
        // Index 0 places the WebView beneath any other children already in the frame.
        webFrameLayout.addView(wv_web, 0);
        initData();
    }

    private void initData() {
        VouchersReq vouchersReq = new VouchersReq();
        VouchersReq.VouchersRequest vouchersRequest = new VouchersReq.VouchersRequest();
        vouchersRequest.setCompanyCode(mUserInfo.getCompany());
        vouchersRequest.setEmpCode(mUserInfo.getEmpid());
        vouchersRequest.setMobile(mUserInfo.getMobile());
        vouchersRequest.setType("CouponUsed");
        vouchersReq.setData(vouchersRequest);
        // The request is sent asynchronously; the page loads only after mShareTask's success
        // callback runs.
        mShareTask.sendPostJsonAsyncRequest("C213", vouchersReq, true);
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. Other keys return false without calling
        // super.onKeyDown, so the default key handling does not run for them.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) { //表示按返回键
            if (wv_web.canGoBack()) {
                wv_web.goBack();
            } else
                finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (wv_web != null) {
            WebView webView = wv_web;
            // Loading an empty page first replaces the current content before the view is detached
            // and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null,"", "text/html", "utf-8", null);
            wv_web.clearHistory();
            ((ViewGroup) wv_web.getParent()).removeView(wv_web);
            wv_web.destroy();
            // Clearing the field makes the null check above skip cleanup if this path is reached
            // again.
            wv_web = null;
        }
        // super.onDestroy runs last, so the WebView cleanup happens while the activity is still
        // intact.
        super.onDestroy();
    }
}
