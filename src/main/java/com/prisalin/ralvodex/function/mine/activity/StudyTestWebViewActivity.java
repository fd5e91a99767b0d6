/*
 * Fetches the address of a study-test page from the server and shows it in an X5 WebView, after
 * writing the user's token, app version and app id as cookies for that address. init builds the
 * web container, sends the request named "RALVODEX_ONLINE_TEST" with the employee id, company and
 * mobile, and clears the matching red-dot badge. When the reply holds no data, the screen switches
 * to an empty layout. It sets isShowTitle first, so the repeated initActionBar call adds a titled
 * top bar. The back key walks the web history and closes the screen when there is nothing left.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.LoadManager;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.MessageManager;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlReq;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlRes;

/**
 * 类名称:   StudyTestWebViewActivity
 * 类描述:   学习测试webview
 */

public class StudyTestWebViewActivity extends BaseActivity {
    /**
     * 空数据提示
     **/
    private TextView tv_no_result;
    /**
     * Built on the application context in init and destroyed in onDestroy.
     */
    private WebView mWebView;// web控件
    private FrameLayout webFrameLayout; // 网页容器
    /**
     * Shows the error states 4 and 3 on failures, and state 5 when a page finishes.
     */
    private LoadManager mLoadManager; // 页面状态管理
    /**
     * Must be non-null, because both the request body and the cookies read its fields.
     */
    private UserInfo mUserInfo; // 当前登陆用户信息
    /**
     * 网页的url
     **/
    private GethtmlurlRes.GethtmlurlResBean.DataEntity data;


    /**
     * False during the first initActionBar, so no top bar is added then; the empty-data branch
     * sets it to true before calling initActionBar again.
     */
    private boolean isShowTitle;//是否显示标题
    /**
     * 获取网页url的Http请求处理器实例
     ***/
    private HttpTask mAbnormaTaelHask = new HttpTask<GethtmlurlReq, GethtmlurlRes>(this) {
        @Override
        public void onTrueMsg(GethtmlurlReq req, GethtmlurlRes res) {
            GethtmlurlRes.GethtmlurlResBean resBean = res.getBody();
            // Needs both a success flag and a non-null body; otherwise the user gets a toast and
            // the load manager shows state 4.
            if (res.isSuccess() && CommonUtil.notNull(resBean)) {
                data = resBean.getData();
                if (CommonUtil.notNull(data)) {
                    // The data entity's own data string is used as the page address for loadWeb.
                    loadWeb(data.getData());
                } else {
                    // The flag is set before the layout swap and the repeated initActionBar call
                    // so the top bar is added. tv_no_result can only be found after the empty
                    // layout is in place.
                    isShowTitle = true;
                    setContentView(R.layout.loading_page_empty);
                    initActionBar();
                    tv_no_result = (TextView) findViewById(R.id.tv_no_result);
                    tv_no_result.setText("暂无新消息");
                    return;
                }

            } else {
                UIUtils.showToastSafe("请求失败");
                mLoadManager.showPageSafe(4);
            }
        }

        @Override
        public void onFalseMsg(GethtmlurlReq req, GethtmlurlRes res) {
            // Falls back to the generic request-error text when the server gives no message.
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? ToastTip.REQUEST_ERROR : res.getMsg());
            mLoadManager.showPageSafe(4);

        }

        @Override
        public void onErrorMsg(GethtmlurlReq req) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            // A transport failure shows the network-error toast and state 3 instead of state 4.
            mLoadManager.showPageSafe(3);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Adds the common top bar titled "学习测试" only once the empty-data branch has set the flag.
        if (isShowTitle) {
            setActionBar(R.layout.common_top_bar);
            setTopTitleAndLeftAndRight("学习测试");
        }

    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        mUserInfo = CommonUtil.getCurrentUser();
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        mLoadManager = new LoadManager(webFrameLayout);
        // The web view uses the application context rather than the activity, and sits at index 0
        // so the container's other children draw above it.
        mWebView = new WebView(getApplicationContext());
        webFrameLayout.addView(mWebView, 0);
        // 请求服务器获取网页地址
        gethtmlurlReq("RALVODEX_ONLINE_TEST");
        // 消除学习测试的小红点
        MessageManager messageManager = new MessageManager(this);
        // Clears the badge keyed by this address each time the screen is created. The page request
        // was already sent above, and its reply arrives later in mAbnormaTaelHask.
        messageManager.cancelRedPoint("ralvodex://ywy-protal/onlineexam");
    }

    @Override
    protected void initView() {
        super.initView();

        // The custom status bar is always shown here, unlike SpecialHtmlActivity, where an intent
        // extra decides.
        LinearLayout ll_status_bar = (LinearLayout) findViewById(R.id.ll_status_bar);
        ll_status_bar.setVisibility(View.VISIBLE);
        setCustomStatusBar(ll_status_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * @param
     * @return void 返回类型
     * @throws
     * @Title: gethtmlurlReq
     * @Description: 获取url数据
     */
    private void gethtmlurlReq(String name) {


        GethtmlurlReq Req = new GethtmlurlReq();
        // The request name comes first, followed by the employee id, company and mobile of the
        // current user.
        Req.setData(new GethtmlurlReq.GethtmlurlReqBean(name, mUserInfo.getEmpid(), mUserInfo.getCompany(), mUserInfo.getMobile()));
        // Posted as a string body under request code C129, with true as the final flag.
        mAbnormaTaelHask.sendPostStringAsyncRequest("C129", Req, true);
    }

    private void loadWeb(String url) {
        // Uses the same settings as the special page, but only three cookies are written below.
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //是否允许使用dom存储
        mWebSettings.setDomStorageEnabled(true);
        // 支持自适应屏幕大小
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // 取消显示缩放 按钮
        mWebSettings.setBuiltInZoomControls(false);
        // 取消支持缩放
        mWebSettings.setSupportZoom(false);
        // 开启插件支持
        mWebSettings.setPluginsEnabled(true);
        // 提高渲染的优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 同步当前会话Cookie
        CookieSyncManager.createInstance(this);
        // Session cookies are cleared first, then token, app version and the literal app id are
        // set for this URL. For example, a token "abc" yields "token=abc".
        CookieManager cookieManager = CookieManager.getInstance();
        // 允许接收cookie
        cookieManager.setAcceptCookie(true);
        // 移除会话Cookie
        cookieManager.removeSessionCookie();
        // 设置cookie
        cookieManager.setCookie(url, "token" + "=" + mUserInfo.getToken());
        cookieManager.setCookie(url, "appver" + "=" + AppInfoUtil.GetVersion(this));
        cookieManager.setCookie(url, "appid" + "=ralvodex");
        // 同步cookie
        CookieSyncManager.getInstance().sync();

        // Loads the page, then the analytics helper records the load for the same URL.
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        WebViewClient webClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果打开的url是此应用，则关闭
                if (url.equals("ralvodex:homepage")) {
                    // The exact URL "ralvodex:homepage" closes the activity; any other URL stays
                    // in this view.
                    finish();
                    return true;
                }
                // 由当前WebView加载
                view.loadUrl(url);
                // A new default chrome client is set on every link followed inside the page, not
                // only on the first one.
                view.setWebChromeClient(new WebChromeClient());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                X5WebViewInstrumentation.webViewPageFinished(view, url);
                LogUtils.e("onPageFinished", "url = " + url);
                super.onPageFinished(view, url);
                // Moves the load manager to state 5 after each finished page.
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
        // mWebView is declared as this WebView type and is in use at this point, so the client is
        // always installed through the monitoring agent's wrapper.
        if (!(mWebView instanceof WebView))
            mWebView.setWebViewClient(webClient);
        else X5WebViewInstrumentation.setsetWebViewClient(mWebView, webClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it steps back one page when there is web history and
        // closes the screen otherwise. Other keys return false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
            else {
                finish();
            }

            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Child views are removed, the view is detached from its parent, its history is
            // cleared and it is destroyed. The parent cast assumes the view is still attached to a
            // container.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        // Reset so that the flag starts false the next time the screen is shown.
        isShowTitle = false;
        super.onDestroy();
    }
}
