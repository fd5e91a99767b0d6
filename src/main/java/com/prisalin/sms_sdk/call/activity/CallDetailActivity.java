/*
 * Shows one call record's details in a web page and lets that page trigger native actions. init
 * reads the call's ucid, phone number and mail number from the starting intent, and the page's
 * base URL from stored preferences. initView sets up the WebView and registers a JavaScript
 * bridge. It then requests a record token for the ucid and loads the base URL with the token and
 * ucid appended. A token failure, a network or SSL error, or an HTTP 500 replaces the WebView with
 * a shared error layout. The bridge methods reuse the intent's number and mail number to place a
 * call or open SMS selection, and also copy a mail number or broadcast an express query.
 */
package com.prisalin.sms_sdk.call.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bonree.agent.android.engine.external.WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.EncodingUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenReq;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

//通话详情
public class CallDetailActivity extends BaseActivity {

    /**
     * The call record id from the intent; it is used both when fetching the token and in the page
     * URL.
     */
    private String ucid = "";
    private WebView wv_detail;
    private String number;
    private String mailNo;
    private LinearLayout webParentView;
    private ProgressBar progressBar;
    private View mErrorView;
    /**
     * The token is appended directly after this value, so the stored URL must already end where
     * the token belongs in its query.
     */
    private String baseUrl = "";

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("通话记录详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_call_detail);
        ucid = getIntent().getStringExtra("ucid");
        number = getIntent().getStringExtra("number");
        mailNo = getIntent().getStringExtra("mailNo");
        // Read here, before initView runs, because both the token callback and the host check in
        // the second client depend on it.
        baseUrl = SPController.getInstance().getValue("rh_call_detail_h5_urlv2", "");
    }

    @Override
    protected void initView() {
        super.initView();
        wv_detail = findViewById(R.id.wv_detail);
        progressBar = findViewById(R.id.progressBar);
        webParentView = (LinearLayout) wv_detail.getParent();

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                WebViewInstrumentation.webViewPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                WebViewInstrumentation.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        };
        WebViewInstrumentation.setsetWebViewClient(wv_detail, webViewClient);

        // Registers the bridge under the name CallDetail, so page scripts call these methods as
        // CallDetail.topbarBack() and so on; JavaScript must be enabled, as below, for the page to
        // reach it.
        wv_detail.addJavascriptInterface(new AndroidtoJs(), "CallDetail");
        WebSettings webSettings = wv_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);

        WebViewClient wc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation stays inside the WebView only when the target host matches the base
                // URL's host, ignoring case. Any other link returns true and is dropped, so the
                // page cannot move to another host.
                if (isDetailPageHost(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only host-lookup, connection and timeout failures replace the page; other load
                // errors leave whatever the WebView shows.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                WebViewInstrumentation.onReceivedSslError(view, handler, error);
                // The SSL failure is cancelled rather than allowed, so nothing loads over the
                // failing connection, and the error layout is shown.
                handler.cancel();
                showErrorPage();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
                super.onReceivedHttpError(view, request, errorResponse);
                // Only status 500 triggers the error layout; other HTTP errors, such as 404, are
                // left to the page.
                if (500 == errorResponse.getStatusCode()) {
                    showErrorPage();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                WebViewInstrumentation.webViewPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        };
        WebViewInstrumentation.setsetWebViewClient(wv_detail, wc);

        wv_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                WebViewInstrumentation.setProgressChanged(webView, newProgress);
                // The bar stays visible and follows the progress value until the page reports 100,
                // and is then hidden.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        GetRecordTokenReq.Request request = new GetRecordTokenReq.Request();
        request.setUcid(ucid);
        YYSmsSdk.getInstance().getRecordToken(mContext, request, new YYSmsResultListener<GetRecordTokenRes.Response>() {
            @Override
            public void onSuccess(GetRecordTokenRes.Response response) {
                String recordToken = response.getData().getRecordToken();
                // Example: with token "T" and ucid "u1", the URL is the base URL followed by
                // "T&deviceType=0&ucid=u1". The ucid is encoded so that characters with a special
                // meaning in a query cannot break the parameter list.
                String url = baseUrl + recordToken + "&deviceType=0&ucid=" + EncodingUtil.encodeURIComponent(ucid);
                wv_detail.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(wv_detail, url);
            }

            @Override
            public void onFalse(GetRecordTokenRes.Response response) {
                // A rejected token request and a failed one both leave the page unloaded and show
                // the error layout instead.
                showErrorPage();
            }

            @Override
            public void onError(String error) {
                showErrorPage();
            }
        });
    }

    /**
     * Compares hosts only, not scheme or path. Returns false when either URL is null or the base
     * URL has no host, and in that case the second client blocks every navigation.
     */
    private boolean isDetailPageHost(String url) {
        if (url == null || baseUrl == null) {
            return false;
        }
        String baseHost = Uri.parse(baseUrl).getHost();
        String host = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(host);
    }

    /**
     * Expects the WebView's parent to have a child at index 1, which is removed before the error
     * layout is appended. The error view is inflated once and reused on later calls.
     */
    private void showErrorPage() {
        initErrorPage();
        webParentView.removeViewAt(1);
        webParentView.addView(mErrorView);
    }

    protected void initErrorPage() { //通用错误页面的初始化
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.rh_error_page, null);
        }
    }

    /**
     * Methods exposed to the page's JavaScript. The WebView calls them on its bridge thread, not
     * on the main thread.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void topbarBack() {
            finish();
        }

        @JavascriptInterface
        public void recordDetailMakeCall() {
            // Places a call to the number and mail number from the starting intent; every other
            // argument is a fixed value.
            RhAiCallManager.getInstance().callPhone(mContext, "", number, "", "", mailNo,
                    "", "", 4, "", null,
                    new ArrayList<>(), "", "0");
        }

        @JavascriptInterface
        public void recordDetailSendSms() {
            // Wraps the intent's number and mail number in a one-item list and passes it to the
            // message selection screen.
            ArrayList<MsgInfoListBean> list = new ArrayList<>();
            MsgInfoListBean bean = new MsgInfoListBean();
            bean.setNumber(number);
            bean.setMailNo(mailNo);
            list.add(bean);
            MsgUtils.JumpMsgChoose(mContext, list);
        }

        @JavascriptInterface
        public void copyMailNo(String mailNo) {
            // Copies the mail number passed in by the page, not the one from the intent.
            StringUtils.copyStr(mContext, mailNo);
            UIUtils.showToastSafe("复制成功");
        }

        @JavascriptInterface
        public void queryExpress(String mailNo) {
            // Sent as a local broadcast, so only receivers registered inside this app's process
            // for this action receive the query.
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(CallDetailActivity.this);
            Intent intent = new Intent("COM.PRISALIN.RALVODEX.QUERY_EXPRESS_ACTION");
            intent.putExtra("mailNo", mailNo);
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Loads a blank page before teardown so the record page and its scripts stop before the
        // activity is destroyed.
        wv_detail.loadUrl("about:blank");// 清空
        SensorsDataAutoTrackHelper.loadUrl2(wv_detail, "about:blank");
        wv_detail.removeJavascriptInterface("CallDetail");
        webParentView.removeView(wv_detail);
        wv_detail.destroy();
        super.onDestroy();
    }
}
