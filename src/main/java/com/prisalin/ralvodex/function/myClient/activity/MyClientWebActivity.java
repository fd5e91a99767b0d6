/*
 * Opens the URL passed in the "url" extra inside a Tencent X5 WebView that is created in code and
 * added to the layout's frame. Every URL, both the first one and each later navigation, is
 * percent-encoded before loading. The page can close the screen through a JavaScript bridge. init
 * creates the view and reads the extras, then initView configures settings, the bridge and the
 * client and starts the load. The back key walks the page history before leaving, and onDestroy
 * detaches the view and destroys it.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.manager.LoadManager;

public class MyClientWebActivity extends BaseActivity {
    private WebView mWebView;
    private Context mContext;
    private FrameLayout webFrameLayout;
    private String title = "";
    private String url = "";
    /**
     * Wraps the web frame. onPageFinished calls showPageSafe(5) on it once a page has loaded.
     */
    private LoadManager mLoadManager;
    private LinearLayout ll_status_bar;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mContext = this;
        ll_status_bar = (LinearLayout) findViewById(R.id.ll_status_bar);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(webFrameLayout);
        // Inserted at index 0, so the WebView is drawn beneath any other children of the frame.
        mWebView = new WebView(mContext);
        webFrameLayout.addView(mWebView, 0);
        // webview
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ll_status_bar.setVisibility(View.VISIBLE);
        setCustomStatusBar(ll_status_bar);
    }

    @Override
    protected void initView() {
        super.initView();
        initData();
    }

    private void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置可以执行javascript
        webSettings.setDomStorageEnabled(true);// 设置可以使用localStorage
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);// 设置可以自由缩放网页
        webSettings.setBuiltInZoomControls(false);// 设置是否支持多点触摸缩放
        webSettings.setSupportZoom(false);
        webSettings.setPluginsEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 第一个参数是需要绑定的对象，第二个是给绑定的对象在js中定义的名称
        mWebView.addJavascriptInterface(new AndroidtoJs(), "myjavascript");

        // The starting URL is encoded once here, and the same encoded string goes to the page-load
        // tracking helper.
        String encodedUrl = encodeUrl(url);
        mWebView.loadUrl(encodedUrl);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, encodedUrl);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //此处添加编码
                view.loadUrl(encodeUrl(url));
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                X5WebViewInstrumentation.webViewPageFinished(webView, url);
                // Called on every finished page, including pages reached by following links.
                mLoadManager.showPageSafe(5);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(webView,errorCode,description,failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                X5WebViewInstrumentation.onReceivedError(webView,webResourceRequest,webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                X5WebViewInstrumentation.onReceivedHttpError(webView,webResourceRequest,webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView,sslErrorHandler,sslError);
            }
        };
        if (!(mWebView instanceof WebView)) {
            mWebView.setWebViewClient(webViewClient);
        } else {
            // Registers the client through the instrumentation helper so its error and page
            // callbacks are also reported there.
            X5WebViewInstrumentation.setsetWebViewClient(mWebView, webViewClient);
        }
    }


    public String encodeUrl(String url) {
        return Uri.encode(url, "-![.:/,%?&=]#+;@");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history, and finishes the activity only from the first
        // page. Returning true consumes the key. Every other key returns false without calling the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is removed from its frame and its history cleared before destroy(), and the
            // activity's own teardown runs last.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public class AndroidtoJs {
        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void homepage() {
            finish();
        }
    }
}
