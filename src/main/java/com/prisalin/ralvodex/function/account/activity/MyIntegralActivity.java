/*
 * Shows a points page whose address comes from the server. onCreate sends request C151 with the
 * current user's company, employee id and mobile and shows a loading dialog. If the reply succeeds
 * with a non-null URL, loadWebPage configures the WebView, sets token, app version and app id
 * cookies for that URL, and loads it; otherwise a toast reports the failure. The WebView is
 * created in code and added to a container, and onDestroy passes both to ViewUtil.releaseWebView.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.AppConstants.AppMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.AppUtils;
import com.prisalin.ralvodex.common.util.AppUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.ViewUtil;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.function.account.net.request.MyIntegralReq;
import com.prisalin.ralvodex.function.account.net.response.MyIntegralRes;

/**
 * 我的积分页面
 */
public class MyIntegralActivity extends BaseActivity {
    private FrameLayout webContainer;

    private UserInfo userInfo;

    private WebView webView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        // userInfo is read later both to build the request and to fill the token cookie.
        userInfo = AppUtils2.getCurrentUser();
    }

    @Override
    protected void initView() {
        super.initView();
        webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
        // The WebView is built in code with the application context instead of being inflated, and
        // is inserted at index 0 so it is drawn beneath any other children of the frame.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
    }

    /**
     * 请求积分页面地址
     */
    private void setStatusBarColor() {
        // Builds the request from the cached user; the variable name aside, this is a
        // MyIntegralReq.
        MyIntegralReq queryBankCardListReq = new MyIntegralReq();
        queryBankCardListReq.setData(new MyIntegralReq.MyIntegralRequrest(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getMobile()));
        // The request is sent asynchronously, and the dialog shown next stays up until
        // integralRequest or the WebView client hides it.
        integralRequest.sendPostStringAsyncRequest("C151", queryBankCardListReq, true);
        showDialog("正在加载中");

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String url){
        //开启Dom Storage 缓存：
        webView.getSettings().setDomStorageEnabled(true);
        //开启 Application Caches 功能
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，8M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        //启用或禁用缓存访问文件
        webView.getSettings().setAllowFileAccess(true);
        //设置此属性，可以使WebView支持HTML5 AplicationCache(应用程序缓存API)
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);//设置显示缩放按钮
        webView.getSettings().setJavaScriptEnabled(true);//支持脚本
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // createInstance runs before the sync call at the end of the cookie setup.
        CookieSyncManager.createInstance(PrisaLinRALVODEX.getContext());// 初始化CookieSyncManager
        CookieManager cookieManager = CookieManager.getInstance();// 获取CookieManager的实例
        cookieManager.setAcceptCookie(true);
        // Each setCookie call stores one name=value pair for the page URL, so the page receives
        // token, appver and appid; b is reused for each pair.
        String b = new StringBuilder().append("token=").append(userInfo.getToken()).toString();
        cookieManager.setCookie(url, b);
        b = new StringBuilder().append("appver=").append(AppUtils.GetVersion(PrisaLinRALVODEX.getContext())).toString();
        cookieManager.setCookie(url, b);
        b = new StringBuilder().append("appid=").append("ralvodex").toString();
        cookieManager.setCookie(url, b);
        CookieSyncManager.getInstance().sync();// 同步内存和磁盘的cookie
        // Cookies are written and synced before this load, so the first request for the URL can
        // carry them.
        webView.loadUrl(url);//加载url
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On success, onTrueMsg returns without hiding the loading dialog; it is hidden
                // in onPageFinished or here on the first navigation.
                hideDialog();
                // The page signals close by navigating to "ralvodex:mywallet".
                if (url.equals("ralvodex:mywallet")) {//关闭该页面
                    finish();
                    return true;
                }
                view.loadUrl(url);//使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideDialog();
            }

        });
    }

    /**
     * 获取我的积分页面地址请求回调
     */
    private final RequestCallback integralRequest = new RequestCallback<MyIntegralReq, MyIntegralRes>(this) {

        @Override
        public void onTrueMsg(MyIntegralReq mOriginalRequest, MyIntegralRes mOriginalResponse) {
            // The page loads only when body, data, isResult and a non-null URL all hold; every
            // other case with a non-null body falls to the hide-and-toast lines below.
            if(AppUtils2.notNull(mOriginalResponse.getBody())){
                MyIntegralRes.MyIntegralResponse mySweepResponse = mOriginalResponse.getBody();
                if (AppUtils2.notNull(mySweepResponse)) {
                    MyIntegralRes.MyIntegralResponse.DataBean temp = mySweepResponse.getData();
                    if(AppUtils2.notNull(temp)&& mySweepResponse.isResult()){

                        String url = temp.getUrl();
                        if(url!=null){
                            loadWebPage(url);
                            return;
                        }
                    }
                }
                hideDialog();
                ToastUtils.showToastSafe(AppMessages.REQUEST_FAILED);
            }
        }

        @Override
        public void onErrorMsg(MyIntegralReq mOriginalRequest) {
            super.onErrorMsg(mOriginalRequest);
            // A transport failure hides the dialog and shows the shared network-error text.
            hideDialog();
            ToastUtils.showToastSafe(AppMessages.NETWORK_ERROR);
        }

        @Override
        public void onFalseMsg(MyIntegralReq mOriginalRequest, MyIntegralRes mOriginalResponse) {
            super.onFalseMsg(mOriginalRequest, mOriginalResponse);
            hideDialog();
            // Unlike onErrorMsg, this shows the server's own message taken from the response.
            ToastUtils.showToastSafe(mOriginalResponse.getMsg());
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container and the WebView created in initView are handed over together after
        // super.onDestroy.
        ViewUtil.releaseWebView(webContainer,webView);
    }
}
