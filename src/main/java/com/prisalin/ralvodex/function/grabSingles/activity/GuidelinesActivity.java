/*
 * Shows the new-user guide page in an X5 WebView, using the guide URL that `MinGrabSingleActivity`
 * stores under the "guideLines" preference key. `init` reads that URL, `initView` creates the
 * WebView and places it in the frame, and `onCreate` loads the URL and then installs a client. The
 * client reports page events to the monitoring instrumentation and swaps in a bundled failure page
 * on load errors. `onDestroy` tears the WebView down.
 */
package com.prisalin.ralvodex.function.grabSingles.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;

public class GuidelinesActivity extends BaseActivity {

    private WebView wv_web;
    private FrameLayout webFrameLayout;
    private String url;

    @Override
    protected void init() {
        super.init();
        // Whatever URL the personal-centre reply last saved is read here; if none was ever saved,
        // the default passed in is used.
        url = SPController.getInstance().getValue("guideLines", "");
        setContentView(R.layout.common_webview);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("新手指引");
    }

    @Override
    protected void initView() {
        super.initView();
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        // Built with the application context and inserted at index 0, so it sits beneath any other
        // children of the frame.
        wv_web = new WebView(getApplicationContext());
        webFrameLayout.addView(wv_web, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket the whole of onCreate so the monitoring agent can
        // time the screen's creation.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Needs wv_web to exist already, so it depends on initView having run inside
        // super.onCreate above; the client is attached only after this load starts.
        wv_web.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(wv_web, url);
        WebViewClient wcv = new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only this older error callback switches to the failure page; the request-based
                // overload below only reports the error.
                loadDefeated();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new URL in the same view and returning true keeps every link inside
                // this screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                X5WebViewInstrumentation.webViewPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                X5WebViewInstrumentation.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                X5WebViewInstrumentation.onReceivedSslError(view, handler, error);
            }
        };
        if (!(wv_web instanceof WebView)) {
            wv_web.setWebViewClient(wcv);
        } else {
            // Installs the client through the instrumentation helper, which receives both the view
            // and the client.
            X5WebViewInstrumentation.setsetWebViewClient(wv_web, wcv);
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 加载失败
     */
    private void loadDefeated() {
        // A page bundled in the app's assets, so the failure screen can show without a network
        // connection.
        wv_web.loadUrl("file:///android_asset/loadingfailed.html");
        SensorsDataAutoTrackHelper.loadUrl2(wv_web, "file:///android_asset/loadingfailed.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources once the screen is gone; the null check
        // covers the case where the view was never created.
        if (wv_web != null) {
            webFrameLayout.removeView(wv_web);
            wv_web.removeAllViews();
            wv_web.destroy();
        }
    }
}
