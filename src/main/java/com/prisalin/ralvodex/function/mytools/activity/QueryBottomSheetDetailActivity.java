/*
 * Shows a stored bottom-sheet image: initView takes the String that the list screen put in
 * DataHolder under "byte", turns it into a Bitmap with Utils.Base64ToBitmap and puts it in a
 * ZoomImageView. A WebView built on the application context and the loadWeb helper let the screen
 * show a local PDF page instead: loadWeb sets the view up, clears session cookies, and loads the
 * asset pdf.html with the given URL as its query string. Its client closes the screen when the
 * page asks for "ralvodex:homepage", and its load and error callbacks also report to the
 * instrumentation helper.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.DataHolder;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.ui.view.ZoomImageView;
import com.prisalin.ralvodex.common.utils.LogUtils;

/**
 * 功能描述: [底单查看详情]<br>
 */
public class QueryBottomSheetDetailActivity extends BaseActivity {

    private WebView mWebView;
    private ZoomImageView imageview;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_pdf_view);
        imageview = (ZoomImageView) findViewById(R.id.imageview);
        mWebView = new WebView(getApplicationContext());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("底单查看");
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast needs a String under "byte"; any other type stored there throws
        // ClassCastException, and a missing entry passes null to the decoder.
        String bm = (String) DataHolder.getInstance().getData("byte");
        Bitmap b = Utils.Base64ToBitmap(bm);
        imageview.setImageBitmap(b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void loadWeb(String url) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持js
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode make the page open zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setPluginsEnabled(true);
        //阻塞图片加载
        settings.setBlockNetworkImage(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 允许 file 页面访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(true);
        //cookie同步
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared before the page loads, so earlier sessions do not carry
        // over, while stored cookies are kept.
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        mWebView.loadUrl("file:///android_asset/pdf.html?" + url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, "file:///android_asset/pdf.html?" + url);
        // Effectively final copy so the anonymous client below can capture it and turn image
        // loading back on.
        WebSettings finalSettings = settings;
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                boolean flag = false;
                if (s.equals("ralvodex:homepage")) {//回首页链接时关闭当前页面
                    finish();
                    flag = true;
                } else {
                    // Every other link loads in this same WebView; returning true tells the view
                    // the link was handled here.
                    webView.loadUrl(s);
                    webView.setWebChromeClient(new WebChromeClient());
                    flag = true;
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                X5WebViewInstrumentation.webViewPageFinished(webView, url);
                CookieManager cookieManager = CookieManager.getInstance();
                String CookieStr = cookieManager.getCookie(url);
                // Undoes the earlier setBlockNetworkImage(true), so network images load only after
                // the page itself has finished.
                finalSettings.setBlockNetworkImage(false);
                // Logs only whether a cookie exists for the URL, never its value.
                LogUtils.e("onPageFinished", "Cookies present = " + (CookieStr != null));
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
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
        // Depending on the instanceof check, the client is attached directly or through the
        // instrumentation helper, which receives the same client.
        if (!(mWebView instanceof WebView))
            mWebView.setWebViewClient(webViewClient);
        else {
            X5WebViewInstrumentation.setsetWebViewClient(mWebView, webViewClient);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
