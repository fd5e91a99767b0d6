/*
 * Hosts a web page in an X5 WebView created in code, with the URL and title taken from the
 * starting intent. Before loading, loadWeb writes the current user's token, employee, company and
 * name, plus the app version and id, as cookies for that URL. It also exposes AndroidtoJs to page
 * scripts as "myjavascript". The showNavigation extra chooses between the common top bar and a
 * custom status bar. The page URL "ralvodex:homepage" closes the screen, and every other link is
 * loaded in the same view. onDestroy detaches the view, destroys it and nulls it.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.X5WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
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
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlRes;

/**
 * @类名: SpecialHtmlActivity
 * @描述: 网页专刊
 */

public class SpecialHtmlActivity extends BaseActivity {

    private WebView mWebView;// web控件
    /**
     * Written as the "appid" cookie for the page URL.
     */
    private String mAppId = "ralvodex"; // 应用id，写入cookie
    private FrameLayout webFrameLayout; // 网页容器
    private LoadManager mLoadManager; // 页面状态管理

    private UserInfo mUserInfo; // 当前登陆用户信息

    private String url;
    private String title;
    /**
     * Read from the "showNavigation" intent extra, which defaults to false when absent.
     */
    private boolean showNavigation; // 是否显示导航栏，false为不显示
    /**
     * Only the exact value "close" changes the left icon in initActionBar; empty or any other
     * value keeps the default.
     */
    private String isBack; // 若此值为close，左上角显示叉号
    private LinearLayout ll_status_bar;// 自定义的状态栏
    private ImageView iv_left;

    private GethtmlurlRes.GethtmlurlResBean.DataEntity data;
    private TextView tv_no_result;
    private boolean isYwyzd; // 是否是员工指南标识
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mUserInfo = CommonUtil.getCurrentUser();
        ll_status_bar = (LinearLayout) findViewById(R.id.ll_status_bar);

        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        // The load manager wraps the container, and the web view is inserted at index 0 so other
        // children of the container draw above it.
        mLoadManager = new LoadManager(webFrameLayout);
        mWebView = new WebView(this);
        webFrameLayout.addView(mWebView, 0);

        // These extras are read in init; initActionBar uses title and showNavigation, and initView
        // uses url, so both depend on init having run first.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showNavigation = getIntent().getBooleanExtra("showNavigation", false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // With navigation on, the custom status bar is hidden and the common top bar carries the
        // title; otherwise only the custom status bar is shown.
        if (showNavigation) {
            ll_status_bar.setVisibility(View.GONE);
            setActionBar(R.layout.common_top_bar);
            setTopTitleAndLeftAndRight(title);
            iv_left = (ImageView) findViewById(R.id.iv_left);
            if (StringUtils.isEmpty(isBack)) {// 未设置时保持默认图标
            } else if ("close".equals(isBack)) {
                iv_left.setImageResource(R.drawable.cancel_find);
            }
        } else {
            ll_status_bar.setVisibility(View.VISIBLE);
            setCustomStatusBar(ll_status_bar);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Loads the intent URL; a null extra is passed straight to loadWeb.
        loadWeb(url);
    }

    /**
     * @param @param  url
     * @return void 返回类型
     * @throws
     * @Title: loadWeb
     * @Description: 加载网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWeb(String url) {

        // JavaScript and DOM storage are enabled so the page scripts and the bridge below can run.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 支持自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 取消显示缩放 按钮
        webSettings.setBuiltInZoomControls(false);
        // 取消支持缩放
        webSettings.setSupportZoom(false);
        // 开启插件支持
        webSettings.setPluginsEnabled(true);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 同步当前会话Cookie
        CookieSyncManager.createInstance(mContext);
        // Session cookies are removed before six name=value cookies are set for the page URL. For
        // example, a token "abc" becomes the cookie "token=abc". mUserInfo must be non-null here.
        CookieManager cookieManager = CookieManager.getInstance();
        // 允许接收cookie
        cookieManager.setAcceptCookie(true);
        // 移除会话Cookie
        cookieManager.removeSessionCookie();
        // 设置cookie
        cookieManager.setCookie(url, "token" + "=" + mUserInfo.getToken());
        cookieManager.setCookie(url, "appver" + "=" + AppInfoUtil.GetVersion(SpecialHtmlActivity.this));
        cookieManager.setCookie(url, "appid" + "=" + mAppId);
        cookieManager.setCookie(url, "empCode" + "=" + mUserInfo.getEmpid());
        cookieManager.setCookie(url, "empCompanyCode" + "=" + mUserInfo.getCompany());
        // 添加用户姓名cookie
        cookieManager.setCookie(url, "userName" + "=" + mUserInfo.getName());
        // 同步cookie
        CookieSyncManager.getInstance().sync();
        //js和java交互
        mWebView.addJavascriptInterface(new AndroidtoJs(), "myjavascript");

        // Loads the page, then lets the analytics helper record the load for the same URL.
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);

        WebViewClient webClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果打开的url是此应用，则关闭
                if (url.equals("ralvodex:homepage")) {
                    // Only an exact match on "ralvodex:homepage" closes the activity. Every other
                    // URL is reloaded in this view, and returning true keeps navigation inside the
                    // app instead of handing it to another handler.
                    finish();
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view, url);
                LogUtils.e("onPageFinished", "url = " + url);
                super.onPageFinished(view, url);
                // After each finished page, including pages reached by in-page links, the load
                // manager is moved to state 5.
                mLoadManager.showPageSafe(5);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s2) {
                super.onReceivedError(webView, i, s, s2);
                X5WebViewInstrumentation.onReceivedError(webView, i, s, s2);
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
        // mWebView is declared as this WebView type and is in use at this point, so the else
        // branch runs and the client is installed through the monitoring agent's wrapper.
        if (!(mWebView instanceof WebView))
            mWebView.setWebViewClient(webClient);
        else X5WebViewInstrumentation.setsetWebViewClient(mWebView, webClient);
    }

    /**
     * @类名: AndroidtoJs.class
     * @描述: 用于js调用Android方法
     */
    public class AndroidtoJs {

        /**
         * Page scripts call this as myjavascript.kdy_HistoryBack(). It steps back in the web
         * history when possible, and closes the activity when there is no history or the view has
         * already been released.
         */
        @JavascriptInterface
        public void kdy_HistoryBack() {
            if (mWebView != null ) {
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    finish();
                }
            }
            else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key always closes the screen without walking web history; only the
        // script bridge steps back through pages.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is detached from the container before destroy, and the field is then nulled
            // so a late bridge call takes the finish branch.
            webFrameLayout.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
