/*
 * Shows a server-supplied web page in a platform WebView, titled by the "Come_from_activity"
 * extra. When that title equals the illegal_query string, initView posts a request built from the
 * current user. A reply with a non-empty URL hides the layout's error view and passes the URL to
 * setUpView, which loads it, configures settings and installs the client; any other reply shows
 * that error view, whose reload button repeats the request. Failures seen by the client instead
 * insert a separately inflated error page into the web view's parent, tracked by mIsErrorPage. For
 * any other title nothing in this class loads a page.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.android.engine.external.WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.net.IllegalQueryReq;
import com.prisalin.ralvodex.function.sign.net.IllegalQueryRes;

public class ComHtmlActivity extends BaseActivity {

    private WebView mWebView;
    private RelativeLayout webParentView;
    private WebSettings mWebSettings;
    /**
     * True while the inflated error page is shown; set by showErrorPage, cleared by hideErrorPage
     * or the page's reload button, and read in onPageFinished.
     */
    private boolean mIsErrorPage;
    /**
     * Inflated once by initErrorPage and reused for every later load failure.
     */
    private View mErrorView;
    private String mThemeName;
    private UserInfo mUserInfo;
    /**
     * The layout's error_view, shown when the URL request fails; it is separate from mErrorView,
     * which covers failed page loads.
     */
    private View mEview;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_sign_send_helper);
        // May be null when the extra is absent.
        mThemeName = getIntent().getStringExtra("Come_from_activity");
        mUserInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Falls back to the app name when the extra is missing or empty.
        if (StringUtils.isEmpty(mThemeName)) {
            setTopTitleAndLeftAndRight(getResources().getString(R.string.app_name));
        } else {
            setTopTitleAndLeftAndRight(mThemeName);

        }
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.web_view);
        mEview = findViewById(R.id.error_view);
        mEview.setVisibility(View.GONE);
        // showErrorPage and hideErrorPage trim this parent's children down to the last one, so
        // only its last child survives either call.
        webParentView = (RelativeLayout) mWebView.getParent();

        // Only this title triggers the URL request, and the reload listener on error_view is
        // attached only here, so other titles get no reload handling there.
        if (getString(R.string.illegal_query).equals(mThemeName)) {
            getUrl();
            // 重新加载
            TextView tvRelaod = (TextView) mEview.findViewById(R.id.tv_reload);
            tvRelaod.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ComHtmlActivity.class);
                    getUrl();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpView(final String url) {
        // onDestroy nulls mWebView and the reply that calls this method arrives asynchronously, so
        // this check skips a reply that lands after teardown.
        if (CommonUtil.notNull(mWebView)) {
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
            mWebSettings = mWebView.getSettings();
            mWebSettings.setAppCacheEnabled(false);// 不开启缓存
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setDomStorageEnabled(true); // 开启DOM storage
            mWebSettings.setSupportZoom(false); // 不支持放大缩小
            mWebSettings.setBuiltInZoomControls(false); // 不显示缩放工具条
            mWebSettings.setUseWideViewPort(false);// 不使用宽视口

            /**
             * bonree auto instrument
             */
            WebView webView = mWebView;
            WebViewClient webViewClient = mWebViewClient;
            // webView is declared as the platform WebView, so for any non-null value this test is
            // false and the else branch hands the client to the instrumentation helper.
            if (!(webView instanceof WebView)) {
                webView.setWebViewClient(webViewClient);
            } else {
                WebViewInstrumentation.setsetWebViewClient(webView, webViewClient);
            }
        }
    }

    /**
     * Shared client installed by setUpView; it drives the error page through mIsErrorPage and
     * webParentView.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // If a failed load also reports finished, the flag keeps that report from removing the
            // error page just shown.
            if (!mIsErrorPage && webParentView != null) {
                hideErrorPage(webParentView);
            }
            // 此处作为Bonree的webview监听使用，请勿删除
            WebViewInstrumentation.webViewPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            WebViewInstrumentation.onReceivedError(webView, i, s, s1);
            super.onReceivedError(webView, i, s, s1);
            // 网络链接异常
            if (webParentView != null) {
                hideErrorPage(webParentView);
                showErrorPage(webParentView);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            // This overload only instruments; the platform's base implementation forwards
            // main-frame failures to the four-argument overload above, which shows the error page,
            // so the super call must stay.
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                        WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The platform default for an SSL error cancels the load, so such pages fail rather
            // than proceed.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
        }


    };


    private void showErrorPage(RelativeLayout relativeLayout) {
        initErrorPage();
        // Example: children [A, B, C] lose A and then B, leaving [C]; the error page then goes to
        // index 0, giving [error, C].
        while (relativeLayout.getChildCount() > 1) {
            relativeLayout.removeViewAt(0);
        }
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); // 填充父窗体
        relativeLayout.addView(mErrorView, 0, params);
        mIsErrorPage = true;
    }

    protected void hideErrorPage(RelativeLayout relativeLayout) {
        mIsErrorPage = false;
        // From [error, C] this removes the error page and leaves [C]; with one child or none it
        // removes nothing.
        while (relativeLayout.getChildCount() > 1) {
            relativeLayout.removeViewAt(0);
        }
    }

    private void initErrorPage() {
        // Inflated on the first failure only, so the listener below is attached once.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.loading_page_error, null);
            // 重新加载
            TextView tvRelaod = (TextView) mErrorView.findViewById(R.id.tv_reload);
            tvRelaod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ComHtmlActivity.class);
                    // The flag is cleared first so that the reload's onPageFinished removes the
                    // error page.
                    mIsErrorPage = false;
                    mWebView.reload();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 拦截
            mErrorView.setOnClickListener(null);
        }
    }


    private void getUrl() {

        IllegalQueryReq illegalQueryReq = new IllegalQueryReq();

        IllegalQueryReq.IllegalQueryReqBean illegalQueryReqBean = new IllegalQueryReq.IllegalQueryReqBean();

        illegalQueryReqBean.setCompany(mUserInfo.getCompany());
        illegalQueryReqBean.setMobile(mUserInfo.getMobile());
        // The request carries the company, mobile number and employee id of the user read in init,
        // so mUserInfo must be non-null.
        illegalQueryReqBean.setUser(mUserInfo.getEmpid());

        illegalQueryReq.setData(illegalQueryReqBean);

        mIllegalQueryTask.sendPostJsonAsyncRequest("C108", illegalQueryReq, true);

    }

    private HttpTask<IllegalQueryReq, IllegalQueryRes> mIllegalQueryTask = new HttpTask<IllegalQueryReq, IllegalQueryRes>(mContext) {
        @Override
        public void onTrueMsg(IllegalQueryReq request, IllegalQueryRes response) {
            IllegalQueryRes.IllegalQueryResBean bean = response.getBody();
            // Succeeds only when result is true, data is present and its URL is non-empty; for
            // example, a result of true with an empty URL takes the else branch, showing the toast
            // and error_view.
            if (bean.getResult() && bean.getData() != null && !StringUtils.isEmpty(bean.getData().getUrl())) {
                mEview.setVisibility(View.GONE);
                setUpView(bean.getData().getUrl());
            } else {
                UIUtils.showToastSafe("网络异常");
                mEview.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorMsg(IllegalQueryReq request) {
            super.onErrorMsg(request);
            // A failed request shows error_view without the toast that onFalseMsg adds.
            mEview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFalseMsg(IllegalQueryReq request, IllegalQueryRes response) {
            UIUtils.showToastSafe("网络异常");
            mEview.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 销毁webview避免内存泄漏
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field makes setUpView skip a reply that arrives after destruction.
            mWebView = null;
        }
        super.onDestroy();
    }
}
