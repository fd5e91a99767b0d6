/*
 * Shows the details of one incoming call in a WebView. init reads the caller number, the number to
 * act on and the mail number from the launching Intent, and reads the page's base URL from stored
 * preferences. initView then sets up the WebView and asks the SMS SDK for a record token for the
 * caller number. On success it loads the base URL with the token and user query parameters
 * appended. A failed token request, SSL errors, HTTP 500 responses and some network errors lead to
 * either the bundled error page or an inflated error view. The loaded page calls back into the
 * activity through the object registered as "CallDetail" to close the screen, dial, send an SMS,
 * copy a mail number or broadcast an express query.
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
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.EncodingUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenReq;
import com.prisalin.yysmsnewsdk.bean.GetRecordTokenRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

public class CallInInfoActicity extends BaseActivity {

    private WebView wv_detail;
    /**
     * callInMobile is the caller number sent in the token request and appended to the page URL,
     * while number is the number used by the dial and SMS actions below; init replaces the empty
     * default with the Intent extra, which is null when the extra is absent.
     */
    private String number, callInMobile = "";
    private String mailNo;
    private ProgressBar progressBar;//加载进度条
    private LinearLayout webParentView;//WebView的父布局
    private View mErrorView;//错误页面

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("通话记录详情");
    }

    /**
     * 获取页面的入口url
     */
    private String baseUrl = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_call_detail);
        callInMobile = getIntent().getStringExtra("callInMobile");
        number = getIntent().getStringExtra("number");
        mailNo = getIntent().getStringExtra("mailNo");
        // The stored value is used as a prefix and the token is appended with no separator, so the
        // value must already end where the token belongs; with the "" default the route would
        // start with the token itself.
        baseUrl = SPController.getInstance().getValue("rh_call_in_h5_url", "");
    }

    @Override
    protected void initView() {
        super.initView();
        wv_detail = (WebView) findViewById(R.id.wv_detail);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The parent is kept so showErrorPage can swap one of its children for the error view; the
        // cast requires the WebView to sit directly inside a LinearLayout.
        webParentView = (LinearLayout) wv_detail.getParent();

        // This client keeps link clicks inside this WebView by loading the URL itself and
        // returning true; its other callbacks only pass events on to the monitoring wrapper.
        WebViewInstrumentation.setsetWebViewClient(wv_detail,
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                        view.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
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

                        super.onReceivedSslError(view, handler, error);
                        WebViewInstrumentation.onReceivedSslError(view, handler, error);
                    }
                }
        );

        // Registered before any route is loaded, so the page's script can call window.CallDetail
        // methods; only methods marked @JavascriptInterface are reachable from the page.
        wv_detail.addJavascriptInterface(new AndroidtoJs(), "CallDetail");
        //添加WebView的设置项
        final WebSettings webSettings = wv_detail.getSettings();
        //启用js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false); //是否是遵循 <meta name="viewport" ... /> 标签
        // This client reacts to failures: selected network errors show the native error view,
        // while SSL errors and HTTP 500 responses load the bundled error page.
        WebViewInstrumentation.setsetWebViewClient(wv_detail, new WebViewClient() {

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // These codes match WebViewClient.ERROR_HOST_LOOKUP, ERROR_CONNECT and
                // ERROR_TIMEOUT; any other error code leaves the WebView's own error display in
                // place.
                if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                    showErrorPage();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewInstrumentation.webViewPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isSameOrigin(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                WebViewInstrumentation.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                WebViewInstrumentation.onReceivedSslError(view, handler, error);
                // cancel() refuses the certificate, so the load stops; the page is then cleared to
                // about:blank before the bundled error page is shown in its place.
                handler.cancel();
                wv_detail.loadUrl("about:blank");
                SensorsDataAutoTrackHelper.loadUrl2(wv_detail, "about:blank");
                wv_detail.loadUrl("file:///android_asset/rh_error.html");
                SensorsDataAutoTrackHelper.loadUrl2(wv_detail, "file:///android_asset/rh_error.html");

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
                super.onReceivedHttpError(view, request, errorResponse);
                // Only status 500 switches to the error page; other statuses, such as 404, keep
                // whatever the server returned.
                if (500 == errorResponse.getStatusCode()) {
                    view.loadUrl("about:blank");
                    SensorsDataAutoTrackHelper.loadUrl2(view, "about:blank");
                    view.loadUrl("file:///android_asset/rh_error.html");
                    SensorsDataAutoTrackHelper.loadUrl2(view, "file:///android_asset/rh_error.html");
                }

            }

        });

        wv_detail.setWebChromeClient(new WebChromeClient() {
            //Web界面加载进度的监听
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any other value shows it and sets it, so a value of 35
                // shows the bar a third full.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Only the caller number goes into the token request; the listener below decides what the
        // WebView loads.
        GetRecordTokenReq.Request request = new GetRecordTokenReq.Request();
        request.setCallInMobile(callInMobile);
        YYSmsSdk.getInstance().getRecordToken(mContext, request, new YYSmsResultListener<GetRecordTokenRes.Response>() {
            @Override
            public void onSuccess(GetRecordTokenRes.Response response) {

                // With a base of X and a token T, the route starts "XT&deviceType=0&ucid=…", so
                // the token always sits immediately after the stored prefix.
                final String record = response.getData().getRecordToken();

                // ucid, company and caller number are URI-encoded before being added; the employee
                // id is appended exactly as it is.
                final String ucid = response.getData().getUcid();
                //远程加载网址
                String route = baseUrl + record + "&deviceType=0"
                        + "&ucid=" + EncodingUtil.encodeURIComponent(ucid) + "&user=" + CommonUtil.getCurrentUser().getEmpid()
                        + "&company=" + EncodingUtil.encodeURIComponent(String.valueOf(CommonUtil.getCurrentUser().getCompany()))
                        + "&callInMobile=" + EncodingUtil.encodeURIComponent(String.valueOf(callInMobile));

                wv_detail.loadUrl(route);
                SensorsDataAutoTrackHelper.loadUrl2(wv_detail, route);
            }

            @Override
            public void onFalse(GetRecordTokenRes.Response response) {
                // A refused request and a failed one both load the bundled asset error page, not
                // the inflated error view used for network errors.
                wv_detail.loadUrl("file:///android_asset/rh_error.html");
                SensorsDataAutoTrackHelper.loadUrl2(wv_detail, "file:///android_asset/rh_error.html");
            }

            @Override
            public void onError(String msg) {
                wv_detail.loadUrl("file:///android_asset/rh_error.html");
                SensorsDataAutoTrackHelper.loadUrl2(wv_detail, "file:///android_asset/rh_error.html");

            }
        });
    }

    private boolean isSameOrigin(String url) {
        Uri base = Uri.parse(baseUrl);
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    //显示错误页面
    private void showErrorPage() {
        // The error view is inflated once; whatever child sits at index 1 of the parent is removed
        // and the error view is appended, so the layout must keep the WebView at that index.
        initErrorPage();
        webParentView.removeViewAt(1);
        webParentView.addView(mErrorView);
    }

    /**
     * 创建错误页面
     */
    protected void initErrorPage() {
        // Lazy creation means repeated errors reuse the same view instead of inflating a new one
        // each time.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.rh_error_page, null);
        }
    }

    /**
     * These methods are called by page script on a WebView background thread, not the main thread;
     * each one acts on the activity's fields or on the argument the page passes.
     */
    public class AndroidtoJs {


        @JavascriptInterface
        public void topbarBack() {
            // Closes the detail screen when the page's own back button is pressed.
            finish();

        }

        @JavascriptInterface
        public void recordDetailMakeCall() {
            // Dials the stored number together with the mail number; the other positional values
            // are fixed literals whose meaning is defined by callPhone.
            RhAiCallManager.getInstance().callPhone(mContext
                    , "", number, "", "", mailNo, "", "", 4, "", null, new ArrayList<>(), "", "0");
        }

        @JavascriptInterface
        public void recordDetailSendSms() {

            // Wraps the single number and mail number into a one-item list, which is the form the
            // message chooser takes.
            ArrayList<MsgInfoListBean> numbers = new ArrayList<>();
            MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
            msgInfoListBean.setNumber(number);
            msgInfoListBean.setMailNo(mailNo);
            numbers.add(msgInfoListBean);
            MsgUtils.JumpMsgChoose(mContext, numbers);
        }

        @JavascriptInterface
        public void copyMailNo(String mailNo) {
            // The mailNo here is the page's argument, which hides the field of the same name, so
            // the copied text comes from the page.
            StringUtils.copyStr(mContext, mailNo);
            UIUtils.showToastSafe("复制成功");
        }

        @JavascriptInterface
        public void queryExpress(String mailNo) {

            // The query is sent as a local broadcast, so only receivers registered with
            // LocalBroadcastManager in this app for this exact action string receive the mail
            // number.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(CallInInfoActicity.this);
            Intent intent1 = new Intent("COM.PRISALIN.RALVODEX.QUERY_EXPRESS_ACTION");
            intent1.putExtra("mailNo", mailNo);
            localBroadcastManager.sendBroadcast(intent1);
        }

    }
}
