/*
 * Shows one web page, taken from the "url" intent extra, under a top bar with a fixed title.
 * initView builds a WebView in code, puts it into the layout's webFrameLayout, turns on JavaScript
 * and zoom, attaches the two inner clients and loads the address, passing each load to the Sensors
 * analytics helper as well. WebViewClientBase keeps link navigation inside the same view and sends
 * requests not starting with "http" out as VIEW intents, while WebChromeClientBase copies load
 * progress to the activity. onDestroy detaches and destroys the WebView.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bonree.agent.android.engine.external.WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.LogUtils;

public class PrisalinNewsActivity extends BaseActivity {

    /**
     * Created in initView rather than inflated, and null until then, which is why onDestroy checks
     * it.
     */
    private WebView web_YD_news;
    private FrameLayout webFrameLayout;
    private WebViewClient mWebViewDatabase = new WebViewClientBase();
    private WebChromeClientBase mWebChromeClientBase = new WebChromeClientBase();
    /**
     * Holds the "url" extra, which is null when the launching intent carried none.
     */
    private String url;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("明川速运");
    }


    @Override
    protected void init() {
        super.init();
        // initView looks up webFrameLayout in this layout, so the content view must be set before
        // initView runs.
        setContentView(R.layout.common_webview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        super.initView();

        url = getIntent().getStringExtra("url");

        webFrameLayout = findViewById(R.id.webFrameLayout);
        web_YD_news = new WebView(getApplicationContext());
        // Index 0 places the WebView beneath any other children already in the frame.
        webFrameLayout.addView(web_YD_news, 0);//把WebView动态添加到FrameLayout
        //设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = web_YD_news.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持JavaScript
        webSettings.setSupportZoom(true);  //支持页面放缩
        webSettings.setBuiltInZoomControls(true); //启用内置放缩
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        // Overview mode together with the wide viewport starts a page that is wider than the
        // screen zoomed out to fit its width.
        webSettings.setLoadWithOverviewMode(true);//以概览模式加载页面
        webSettings.setUseWideViewPort(true); //支持viewport宽度

        // The Bonree instrumentation call installs mWebViewDatabase as the WebView client, so the
        // agent also sees its callbacks.
        WebViewInstrumentation.setsetWebViewClient(web_YD_news, mWebViewDatabase);
        web_YD_news.setWebChromeClient(mWebChromeClientBase);
        web_YD_news.loadUrl(url);
        // Every loadUrl in this activity is followed by the same URL going to the Sensors helper.
        SensorsDataAutoTrackHelper.loadUrl2(web_YD_news, url);
    }

    private class WebViewClientBase extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Because this method returns true, the WebView never navigates on its own, and each
            // link is loaded again here, so navigation stays in this view.
            if (url.startsWith("sinaweibo")) {
                //sinaweibo协议无法在webview中处理，改为加载"="之后的地址
                String newStr = url.substring(url.indexOf("=") + 1, url.length());
                // Loads everything after the first "=", so for a URL of the form prefix=target
                // only the target is loaded. With no "=", indexOf gives -1, so the whole URL is
                // loaded unchanged.
                view.loadUrl(newStr);
                SensorsDataAutoTrackHelper.loadUrl2(view, newStr);
            } else {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
            }
            return true;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 非http协议，交给系统应用打开。
            if (!url.startsWith("http") && !url.startsWith("https")) {
                // The URL goes to another app through an ACTION_VIEW intent limited to browsable
                // activities, and clearing the component and selector stops the intent from naming
                // a specific target.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    // A failed launch, for example when no app handles the scheme, is only
                    // printed, and the method still returns null.
                    e.printStackTrace();
                }
                // Returning null lets the WebView handle the request itself.
                return null;
            }
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            WebViewInstrumentation.onReceivedSslError(view, handler, error);
            LogUtils.i("000", "onReceivedSslError");
            // The agent hears of the error first, and cancel then stops the load instead of going
            // on with the rejected certificate.
            handler.cancel();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewInstrumentation.webViewPageFinished(view, url);
            super.onPageFinished(view, url);
        }


        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The framework calls one of these two error overloads depending on API level, and
            // both forward to the agent.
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
    }


    private class WebChromeClientBase extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, but Activity.setProgress takes 0 to 10000,
            // hence the factor: 50 percent becomes 5000.
            WebViewInstrumentation.setProgressChanged(view, newProgress);
            // 设置进度条
            setProgress(100 * newProgress);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
        }


        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }


        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }





    /*  释放WebView  */
    @Override
    protected void onDestroy() {
        // The view is removed from its parent and its history cleared before destroy, so the
        // destroyed WebView is no longer attached to the layout.
        if (null != web_YD_news) {
            web_YD_news.removeAllViews();
            ((ViewGroup) web_YD_news.getParent()).removeView(web_YD_news);
            web_YD_news.clearHistory();
            web_YD_news.destroy();
        }
        super.onDestroy();
    }
}
