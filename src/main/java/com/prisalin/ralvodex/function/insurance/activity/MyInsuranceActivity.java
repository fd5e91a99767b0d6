/*
 * Shows an insurance web page in an X5 WebView, reached through two chained server requests. init
 * builds the WebView and load manager, and initView calls initData, which applies the WebView
 * settings and posts C207 to get the page URL. A valid URL is stored in the url field and C203 is
 * posted to fetch an ID number. A non-empty ID number leads to loadWeb, which writes user cookies
 * for that URL, registers a JavaScript bridge and loads the page. Each outcome switches the load
 * manager by number (3, 4 or 5). The back key walks the WebView history before finishing, and
 * onDestroy detaches and destroys the WebView.
 */
package com.prisalin.ralvodex.function.insurance.activity;

import android.content.ActivityNotFoundException;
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
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.MD5Utils;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.insurance.net.InsuranceReq;
import com.prisalin.ralvodex.function.insurance.net.InsuranceRes;
import com.prisalin.ralvodex.function.insurance.net.InsuranceUrlReq;
import com.prisalin.ralvodex.function.insurance.net.InsuranceUrlRes;

/**
 * 快递保
 */
public class MyInsuranceActivity extends BaseActivity {
    private Context mContext;
    private WebView mWebView;
    private FrameLayout webFrameLayout;
    private LoadManager mLoadManager;
    private LinearLayout ll_status_bar;
    /**
     * Sent as the first field of the C207 request body.
     */
    private String appId = "ywyInsurance";
    /**
     * Empty until insuranceUrlTask succeeds; loadWeb then uses it both as the cookie domain and as
     * the address to load.
     */
    private String url = "";
    /**
     * Read once in init and dereferenced without checks in both requests and in loadWeb, so a
     * current user must exist before initView runs.
     */
    private UserInfo mUserInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mContext = this;
        mUserInfo = CommonUtil.getCurrentUser();
        ll_status_bar = (LinearLayout) findViewById(R.id.ll_status_bar);
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(webFrameLayout);

        // The WebView is created in code and inserted at index 0, making it the first child of the
        // frame, so views added later are drawn over it.
        mWebView = new WebView(mContext);
        webFrameLayout.addView(mWebView, 0);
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
        // Resets the "current_date" preference to an empty value each time this screen is opened.
        SPController.getInstance().setValue("current_date", "");
    }

    private void initData() {
        // Settings are applied before any request so they are already in place when loadWeb loads
        // the page.
        initWebSetting();
        InsuranceUrlReq reqBodyEntity = new InsuranceUrlReq();
        reqBodyEntity.setData(new InsuranceUrlReq.InsuranceUrlReqBean(appId, mUserInfo.getEmpid(), mUserInfo.getCompany(), mUserInfo.getMobile()));
        insuranceUrlTask.sendPostJsonAsyncRequest("C207", reqBodyEntity, true);
    }

    private void initWebSetting() {
        WebSettings websetting = mWebView.getSettings();
        //设置JS为真
        websetting.setJavaScriptEnabled(true);
        //设置启用DomStorage
        websetting.setDomStorageEnabled(true);
        //设置适应屏幕
        websetting.setLoadWithOverviewMode(true);
        //支持viewport
        websetting.setUseWideViewPort(true);
        //隐藏webview缩放按钮
        websetting.setBuiltInZoomControls(false); // 是否显示缩放按钮，默认false
        //不开启缩放
        websetting.setSupportZoom(false); // 是否可以缩放，默认true
        websetting.setPluginsEnabled(true);
        websetting.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
    }

    public class AndroidtoJs {
        //定义JS需要调用的方法
        //被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void homepage() {
            // A page script calling homepage() closes this activity instead of navigating inside
            // the WebView.
            finish();
        }
    }

    /**
     * 快递保
     */
    private HttpTask<InsuranceReq, InsuranceRes> insuranceTask = new HttpTask<InsuranceReq, InsuranceRes>(this) {
        @Override
        public void onTrueMsg(InsuranceReq reqBodyEntity, InsuranceRes resBodyEntity) {
            // Runs only after insuranceUrlTask has stored a non-empty url, because C203 is sent
            // from nowhere else.
            InsuranceRes.InsuranceResponse resBodyDetail = resBodyEntity.getBody();
            if (resBodyEntity.isSuccess() && CommonUtil.notNull(resBodyDetail) && CommonUtil.notNull(resBodyDetail.getData())) {
                String idNumber = resBodyDetail.getData();
                // An empty ID number only shows a toast; the load manager page is left as it was.
                if (!StringUtils.isEmpty(idNumber)) {
                    // loadWeb calls showPageSafe(5) again after loadUrl, so this first call only
                    // switches the page earlier.
                    mLoadManager.showPageSafe(5);
                    loadWeb(idNumber);
                } else {
                    UIUtils.showToastSafe("身份号不能为空");
                }
            } else {
                mLoadManager.showPageSafe(4);
                UIUtils.showToastSafe("请求失败,请稍后重试");
            }
        }

        @Override
        public void onFalseMsg(InsuranceReq reqBodyEntity, InsuranceRes resBodyEntity) {
            // Shows the server's message when it has one, otherwise ToastTip.REQUEST_ERROR.
            UIUtils.showToastSafe(StringUtils.isEmpty(resBodyEntity.getMsg()) ? ToastTip.REQUEST_ERROR : resBodyEntity.getMsg());
            mLoadManager.showPageSafe(4);
        }

        @Override
        public void onErrorMsg(InsuranceReq reqBodyEntity) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            // A transport error selects page 3, while a refused or malformed reply selects page 4.
            mLoadManager.showPageSafe(3);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 获取快递保的url
     */
    private HttpTask<InsuranceUrlReq, InsuranceUrlRes> insuranceUrlTask = new HttpTask<InsuranceUrlReq, InsuranceUrlRes>(this) {
        @Override
        public void onTrueMsg(InsuranceUrlReq reqBodyEntity, InsuranceUrlRes resBodyEntity) {
            InsuranceUrlRes.InsuranceUrlResBean resBodyDetail = resBodyEntity.getBody();
            // All three checks must pass; a missing body or data falls to the else branch with
            // page 3.
            if (resBodyEntity.isSuccess() && CommonUtil.notNull(resBodyDetail) && CommonUtil.notNull(resBodyDetail.getData())) {
                // Must be assigned before C203 is sent, because the C203 handler passes control to
                // loadWeb, which reads this field.
                url = resBodyDetail.getData().getH5Url();
                if (!StringUtils.isEmpty(url)) {
                    InsuranceReq reqBodyEntity1 = new InsuranceReq();
                    reqBodyEntity1.setData(new InsuranceReq.InsuranceRequest(mUserInfo.getEmpid(),mUserInfo.getCompany(), mUserInfo.getMobile()));
                    insuranceTask.sendPostJsonAsyncRequest("C203", reqBodyEntity1, true);
                } else {
                    UIUtils.showToastSafe("该功能正在开发中，敬请期待");
                    // An empty URL and a missing body both give page 3 and the same toast.
                    mLoadManager.showPageSafe(3);
                }
            } else {
                mLoadManager.showPageSafe(3);
                UIUtils.showToastSafe("该功能正在开发中，敬请期待");
            }
        }

        @Override
        public void onFalseMsg(InsuranceUrlReq reqBodyEntity, InsuranceUrlRes resBodyEntity) {
            // Unlike onErrorMsg, this path first runs the HttpTask default handling before
            // replacing the bar.
            super.onFalseMsg(reqBodyEntity, resBodyEntity);
            // Only the refusal and error paths hide the custom status bar and put up the standard
            // top bar with a title; the success path keeps the status bar set in initActionBar.
            ll_status_bar.setVisibility(View.GONE);
            setActionBar(R.layout.common_top_bar);
            setTopTitleAndLeft("快递保");
            mLoadManager.showPageSafe(4);
            UIUtils.showToastSafe("该功能正在开发中，敬请期待");
        }

        @Override
        public void onErrorMsg(InsuranceUrlReq reqBodyEntity) {
            ll_status_bar.setVisibility(View.GONE);
            setActionBar(R.layout.common_top_bar);
            setTopTitleAndLeft("快递保");
            mLoadManager.showPageSafe(4);
            UIUtils.showToastSafe("该功能正在开发中，敬请期待");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    private void loadWeb(String idNumber) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears session cookies before the new values are written, so values from an earlier
        // session are not sent with the new ones.
        cookieManager.removeSessionCookie();
        // Each user field is passed through MD5Utils.getStrByBase64 before it is stored; only
        // appid is written as is.
        cookieManager.setCookie(url, "userNo=" + MD5Utils.getStrByBase64(mUserInfo.getEmpid()));
        cookieManager.setCookie(url, "companyNo=" + MD5Utils.getStrByBase64(mUserInfo.getCompany()));
        // getArea() is dereferenced directly, so the user must carry area data for this call to
        // succeed.
        cookieManager.setCookie(url, "companyName=" + MD5Utils.getStrByBase64(mUserInfo.getArea().getCompany_name()));
        cookieManager.setCookie(url, "name=" + MD5Utils.getStrByBase64(mUserInfo.getName()));
        cookieManager.setCookie(url, "mobile=" + MD5Utils.getStrByBase64(mUserInfo.getMobile()));
        cookieManager.setCookie(url, "IDNumber=" + MD5Utils.getStrByBase64(idNumber));
        cookieManager.setCookie(url, "appid=" + NewPlafromConfiguration.getNewPlaFromAPPID());
        // Cookies are synced before loadUrl so that the first request can carry them.
        CookieSyncManager.getInstance().sync();
        // The bridge is added before loadUrl so it is present when the page's scripts first run.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "myjavascript");//Android接口暴露
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        mLoadManager.showPageSafe(5);
        // The client is attached after loadUrl has been called; every later navigation goes
        // through it.
        X5WebViewInstrumentation.setsetWebViewClient(mWebView, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs with the alipays: scheme go to the system as an ACTION_VIEW intent.
                // Any other URL, for example an https link, is loaded again in the same view and
                // reported as handled.
                if (url.startsWith("alipays:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e("shouldOverrideUrlLoading", "no app handles this link");
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                X5WebViewInstrumentation.webViewPageFinished(webView, url);
                // cookies carry personal data, so only the page is logged
                LogUtils.e("onPageFinished", "url = " + url);
                super.onPageFinished(webView, url);
                // Runs for every finished page, redirects included, so the load manager returns to
                // page 5 after each navigation.
                mLoadManager.showPageSafe(5);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Both error callbacks pass the event to the base class and then to the
                // instrumentation, and leave the load manager page unchanged.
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
                // The decision on the SSL error is left to the base class; the instrumentation
                // only records it.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it steps back one page while history exists, and
        // finishes the activity once history is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        // Other keys return false without calling super, so the activity's default key handling
        // does not run for them.
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Child views are removed and the WebView is detached from webFrameLayout, the parent
            // it was given in init, before it is destroyed.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            // clearHistory runs before destroy because the WebView must not be used after destroy.
            mWebView.destroy();
        }
        // The base class runs its own teardown only after the WebView has been released.
        super.onDestroy();
    }
}
