/*
 * Shows a web page whose address arrives in the "url" intent extra, with the page title shown on
 * the top bar. onInit injects the annotated views through xUtils, reads the address and calls
 * initWebView. initWebView enables JavaScript, zoom and wide-viewport layout, attaches both
 * clients, then loads the page. PageWebViewClient only passes every callback to the default
 * WebViewClient. ChromeClient forwards load progress to the activity's progress indicator and each
 * received title to the TopBar.
 */
package com.prisalin.ralvodex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalin.ralvodex.base.FragmentActivityBase;
import com.prisalin.ralvodex.view.TopBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新闻页面
 */

@ContentView(R.layout.activity_prisalin_news)
public class PrisalinNewsActivity extends FragmentActivityBase {
    @ViewInject(R.id.webv_yundanews)
    private WebView webView;
    @ViewInject(R.id.topbar)
    private TopBar topBar;
    
    private String url;
    
    /**
     * Both clients are created with the activity, so they exist before initWebView attaches them.
     */
    private WebViewClient webViewClient = new PageWebViewClient();
    private ChromeClient chromeClient = new ChromeClient();
    
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Injection must run before initWebView, because webView and topBar stay null until the
        // @ViewInject fields are filled.
        x.view().inject(this);
        // getStringExtra returns null when the launching intent carries no "url" extra.
        url=getIntent().getStringExtra("url");
        initWebView();
    }
    
    
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //支持js

        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);


        // Together with overview mode, a page is laid out at its declared viewport width and then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);

        // The clients are attached before loadUrl, so the first load already reports progress and
        // its title through them.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        webView.loadUrl(url);
        
    }

    /**
     * Each override only calls super, so navigation, errors and history keep the default
     * WebViewClient behaviour.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            super.doUpdateVisitedHistory(view, url, isReload);
        }


    }


    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
           // WebView reports progress as 0 to 100 and the activity progress indicator runs from 0
           // to 10000, so 50 becomes 5000, the halfway mark.
           PrisalinNewsActivity.this.setProgress(newProgress * 100);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
            // Runs for each title the page reports, so the top bar follows the page as it
            // navigates.
            topBar.setTitle(title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {

            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

    }
}
