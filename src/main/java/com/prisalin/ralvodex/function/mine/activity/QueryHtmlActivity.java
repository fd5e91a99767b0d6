/*
 * Shows a web query page inside an X5 WebView. initView posts a request built from the current
 * user and the route extra, and a successful reply supplies the URL that loadWeb opens with the
 * user's identity set as cookies. Pages on the same host as that URL get a JavaScript bridge named
 * myjavascript that can open the scanner or close the screen. Scanned waybill numbers are checked,
 * trimmed and handed back to the page through scan_callback. The back button and back key walk
 * mWebView's history before closing the screen.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.bonree.agent.android.engine.external.MethodInfo;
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
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mine.net.GetQueryUrlReq;
import com.prisalin.ralvodex.function.mine.net.GetQueryUrlRes;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

/**
 * 查询H5WebView页面
 *
 */

public class QueryHtmlActivity extends BaseScannerActivity {

    private UserInfo mUserInfo;
    private WebView mWebView;
    /**
     * The WebView that the last http link was loaded into (initially mWebView); scan results are
     * posted to this view.
     */
    private WebView currentWebView;
    private String route;
    private String title;
    private LoadManager mLoadManager;
    /**
     * Full URL returned by the query service; only its host is read later, to decide which pages
     * keep the JS bridge.
     */
    private String SCHEME;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);

        mUserInfo = CommonUtil.getCurrentUser();

        FrameLayout webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(webFrameLayout);
        // Inserted at index 0, so the WebView sits below any views already in the frame that
        // LoadManager works with.
        mWebView = new WebView(getApplicationContext());
        webFrameLayout.addView(mWebView, 0);

        // An empty route makes initView skip the request, so no page is ever loaded.
        route = getIntent().getStringExtra("route");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // When the title is exactly this text, no top bar is set and no back icon listener is
        // attached.
        if (!StringUtils.equals("剩余单号查询", title)) {
            setActionBar(R.layout.common_top_bar);
            setTopTitleAndLeft(title);
            setLeftImage();
            iv_left_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, QueryHtmlActivity.class);
                    finish();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses mUserInfo and route, so init must already have run; the request carries company,
        // mobile, employee id, source type 0 and the route as tool type.
        if (!StringUtils.isEmpty(route)) {
            GetQueryUrlReq req = new GetQueryUrlReq();
            GetQueryUrlReq.Request request = new GetQueryUrlReq.Request();
            request.setCompany(mUserInfo.getCompany());
            request.setMobile(mUserInfo.getMobile());
            request.setSourceType("0");
            request.setUser(mUserInfo.getEmpid());
            request.setToolType(route);
            req.setData(request);
            // Asynchronous; the reply arrives in one of the getQuery callbacks below.
            getQuery.sendPostJsonAsyncRequest("C211", req, true);
        }
    }

    /**
     * 查询请求
     */
    HttpTask getQuery = new HttpTask<GetQueryUrlReq, GetQueryUrlRes>(QueryHtmlActivity.this) {
        @Override
        public void onTrueMsg(GetQueryUrlReq req, GetQueryUrlRes res) {
            GetQueryUrlRes.Response body = res.getBody();
            // If the reply is not a success or has no body, nothing happens here: no page is
            // loaded and the loading state is left as it was.
            if (res.isSuccess() && CommonUtil.notNull(body)) {
                GetQueryUrlRes.Response.DataBean data = body.getData();
                if (CommonUtil.notNull(data)) {
                    loadWeb(data.getUrl());
                } else {
                    // A success without data is treated as a failure: page state 4 plus a toast.
                    mLoadManager.showPageSafe(4);
                    UIUtils.showToastSafe("请求失败");
                }
            }
        }

        @Override
        public void onFalseMsg(GetQueryUrlReq req, GetQueryUrlRes res) {
            super.onFalseMsg(req, res);
            // Prefers the server's own message and falls back to the generic request-error tip
            // when it is empty.
            UIUtils.showToastSafe(
                    StringUtils.isEmpty(res.getMsg()) ? ToastTip.REQUEST_ERROR : res.getMsg());
            mLoadManager.showPageSafe(4);

        }

        @Override
        public void onErrorMsg(GetQueryUrlReq req) {
            super.onErrorMsg(req);
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            // Network failures show page state 3, while server rejections and missing data show
            // state 4.
            mLoadManager.showPageSafe(3);
        }
    };

    private void loadWeb(String url) {
        // Stored so that shouldOverrideUrlLoading can compare each link's host with the host of
        // this first URL.
        SCHEME = url;

        // webView设置
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置WebView属性，能够执行Javascript脚本
        webSettings.setDomStorageEnabled(true);// 启用DOM存储
        // Lays the page out at the viewport width with zoom turned off.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setPluginsEnabled(true);// 设置是否启用插件功能。
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears session cookies left from an earlier page before this user's values are set for
        // the URL.
        cookieManager.removeSessionCookie();
        // Each setCookie call adds one name=value pair for the URL: the token, app version, app
        // id, then the identity fields that also went into the request.
        cookieManager.setCookie(url, "token=" + mUserInfo.getToken());
        cookieManager.setCookie(url, "appver=" + AppInfoUtil.GetVersion(this));
        cookieManager.setCookie(url, "appid=" + NewPlafromConfiguration.getNewPlaFromAPPID());

        cookieManager.setCookie(url, "company=" + mUserInfo.getCompany());
        cookieManager.setCookie(url, "mobile=" + mUserInfo.getMobile());
        cookieManager.setCookie(url, "user=" + mUserInfo.getEmpid());
        cookieManager.setCookie(url, "sourceType=" + "0");
        cookieManager.setCookie(url, "password=" + mUserInfo.getPass());
        cookieManager.setCookie(url, "devsn=" + mUserInfo.getDev1());

        // Flushes the cookies before loadUrl, so the first request already carries them.
        CookieSyncManager.getInstance().sync();

        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        //增加JS,调用安卓方法
        mWebView.addJavascriptInterface(new MyJavaScript(), "myjavascript");

        // Loading starts with mWebView as the target for scan callbacks.
        currentWebView = mWebView;
        WebViewClient webViewClient = new WebViewClient() {

            // 如果不进行设置的话，一般我们点击网页内容中的连接，希望是在本webview中显示，
            // 但如果你的H5页面设置了 target="_blank" 属性， 那么将默认用外部浏览器打开，
            // 即使你的webview设置了setWebViewClient依然不能控制，仍然默认使用外部浏览器来打开，结果就是体验很不好。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links change bridge exposure and the scan target; other
                // schemes skip this block.
                if (url.startsWith("http")) {
                    // 跳转到本站页面后重新注入JS接口，其他站点移除
                    String host = Uri.parse(url).getHost();
                    // Case-insensitive host match. For example, if SCHEME's host is a.example, a
                    // link to A.example keeps the bridge, while a link to b.example removes it. A
                    // link with no host also removes it.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(SCHEME).getHost())) {
                        view.addJavascriptInterface(new MyJavaScript(), "myjavascript");
                    } else {
                        view.removeJavascriptInterface("myjavascript");
                    }
                    currentWebView = view;
                }
                // 返回首页时关闭当前页面
                if (url.equals("ralvodex:homepage")) {
                    // The custom homepage URL closes this screen instead of loading anything.
                    finish();
                } else {
                    // Every other URL, including non-http ones, loads in this same view, and a
                    // fresh chrome client is set so the page's alert dialogs are shown.
                    view.loadUrl(url);
                    view.setWebChromeClient(new WebChromeClient());// 设置浏览器对alert的响应
                }
                // Returning true tells the WebView that the load was already handled here.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view, url);
                // 只记录是否有Cookie，不输出其中的令牌和密码
                String cookies = CookieManager.getInstance().getCookie(url);
                // Logs only whether a cookie string exists, so token and password values stay out
                // of the log.
                LogUtils.e("onPageFinished", "Cookies set = " + !StringUtils.isEmpty(cookies));
                super.onPageFinished(view, url);
                // Page state 5 is shown once any page finishes loading.
                mLoadManager.showPageSafe(5);
                // This local title shadows the field, so the title from the intent is kept. An
                // empty document title leaves the current bar text in place.
                String title = view.getTitle();
                if (!StringUtils.isEmpty(title)) {
                    setTopTitleAndLeft(title);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                X5WebViewInstrumentation.onReceivedError(webView,errorCode,description,failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                X5WebViewInstrumentation.onReceivedError(webView,webResourceRequest,error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse error) {
                super.onReceivedHttpError(webView, webResourceRequest, error);
                X5WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, error);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView,sslErrorHandler,sslError);
            }
        };
        // For a non-null WebView the else branch runs, registering the client through the
        // instrumentation helper, which also receives the page and error events forwarded above.
        if (!(currentWebView instanceof WebView)){
            currentWebView.setWebViewClient(webViewClient);
        }else {
            X5WebViewInstrumentation.setsetWebViewClient(currentWebView, webViewClient);
        }
    }

    /**
     * 与js交互的类
     */
    public class MyJavaScript{
        /**
         * 定义方法,让js调用
         */
        @JavascriptInterface
        public void openScan() {
            // 打开扫描界面
            goToScanActivity(CaptureNewActivity.class);
        }

        /**
         * 定义方法,让js调用,关闭当前页面
         */
        @JavascriptInterface
        public void historyBack() {
            // Called from page JavaScript as myjavascript.historyBack(); closes the screen
            // whatever the page history holds.
            finish();
        }
    }


    @Override
    protected void processScanResult(String scanResult, boolean isLongClick) {
        super.processScanResult(scanResult, isLongClick);

        // Does nothing until a page exists, since currentWebView is only set once loadWeb has run.
        if (CommonUtil.notNull(scanResult) && currentWebView != null) {
            String waybillNo = scanResult;
            if (scanResult.startsWith("YD")) {
                // replace removes every "YD" in the string, not just the leading one.
                waybillNo = waybillNo.replace("YD", "");
            }

            if (StringUtils.isEmpty(waybillNo)) {
                UIUtils.showToastSafe("运单号不能为空");
                return;
            }

            // 校验规则
            if (!ShipIdRuleUtil.validate(waybillNo).isValidate()) {
                // Rule validation runs first; a number that fails it only shows a toast, without
                // the error sound used below.
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
                return;
            }

            if (!CheckHelper.checkBarCode(waybillNo)) {
                // A failed barcode check plays the error sound and also vibrates.
                playSoundOrVibrate("voiceWrong", true, true);
                UIUtils.showToastSafe("韵达单号错误，请重新输入");
                return;
            }

            // 截取过的单号
            String cutWaybillNo = waybillNo;
            if (waybillNo.length() == 15) {
                cutWaybillNo = waybillNo;
            } else {
                // A 15-character number is kept whole; any other length is cut to its first 13
                // characters. For example, an 18-character number "123456789012345678" becomes
                // "1234567890123".
                cutWaybillNo = waybillNo.substring(0, 13);
            }
            // 反馈给web
            String jsMethod = "javascript:scan_callback('" + cutWaybillNo + "')";
            // A javascript: URL runs scan_callback in the current page, with the number passed as
            // a single-quoted string argument.
            currentWebView.loadUrl(jsMethod);
            SensorsDataAutoTrackHelper.loadUrl2(currentWebView, jsMethod);
            currentWebView.setWebChromeClient(new WebChromeClient());// 设置浏览器对alert的响应
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in mWebView's history if it can, otherwise closes. Other keys
        // return false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
    public void onBackPressed() {
        // Uses the same history-then-close rule as onKeyDown.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            // The WebView is detached from its parent before destroy, and its history is cleared
            // first.
            ViewGroup parent = (ViewGroup) this.mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
