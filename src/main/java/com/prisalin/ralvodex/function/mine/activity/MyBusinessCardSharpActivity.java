/*
 * Shows the user's business card page and lets the user share it. onCreate sends an asynchronous
 * request with the user's mobile, employee id and company. On success the reply data is kept in
 * cardData, and the WebView is configured with cookies and pointed at the card address. The
 * top-right share view opens a share dialog built from cardData. Both the back key and the title
 * bar's left button step back through the WebView history before closing the screen, and onDestroy
 * detaches and destroys the WebView.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.function.mine.net.GetMyBusinessCardReq;
import com.prisalin.ralvodex.function.mine.net.GetMyBusinessCardRes;

/**
 * 我的名片分享
 */
public class MyBusinessCardSharpActivity extends BaseActivity {
    private WebView webView;
    private LinearLayout backButton;
    private UserInfo userInfo;
    /**
     * Null until a successful reply arrives; showShareDialog checks it and shows a toast when it
     * is missing.
     */
    private GetMyBusinessCardRes.GetMyBusinessCardResponseBean.DataBean cardData;
    private FrameLayout webContainer;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("我的名片分享");
        setTopRightText("分享");
    }

    @Override
    protected void initViews() {
        super.initViews();
        webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, 0);
        backButton = (LinearLayout) findViewById(R.id.left);
        // The NBSEventTraceEngine enter and exit calls bracket the click handling, here and in
        // initEvent.
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showShareDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestBusinessCard only sends the request; the page itself is loaded later in
        // cardRequest's onTrueMsg. initEvent needs backButton, which initViews assigns.
        requestBusinessCard();
        initEvent();
    }

    private void requestBusinessCard() {
        GetMyBusinessCardReq request = new GetMyBusinessCardReq();
        GetMyBusinessCardReq.GetMyBusinessCardReqBean bean = new GetMyBusinessCardReq.GetMyBusinessCardReqBean();
        bean.setMobile(userInfo.getMobile());
        bean.setUser(userInfo.getEmpid());
        bean.setCompany(userInfo.getCompany());
        request.setData(bean);
        // The request is sent under the code "C216", and its reply arrives in cardRequest.
        cardRequest.sendPostStringAsyncRequest("C216", request, true);
    }


    private final HttpTask2<GetMyBusinessCardReq, GetMyBusinessCardRes> cardRequest = new HttpTask2<GetMyBusinessCardReq, GetMyBusinessCardRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetMyBusinessCardReq request, GetMyBusinessCardRes response) {
            GetMyBusinessCardRes.GetMyBusinessCardResponseBean businessCardRsp = response.getBody();
            // All three conditions must hold: a body, a true result flag and non-null data. Any
            // other case shows the "请求失败" toast.
            if (CommonUtils2.notNull(businessCardRsp) && businessCardRsp.isResult() && CommonUtils2.notNull(businessCardRsp.getData())) {
                cardData = businessCardRsp.getData();
                String url = businessCardRsp.getData().getYwy_business_card_url();
                // cardData is already stored at this point, so a null card address stops the page
                // load but leaves sharing available.
                if (url == null) {
                    ToastUtils.showToastSafe("请求失败");
                    return;
                }

                webView.getSettings().setDomStorageEnabled(true);
                // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB), and the
                // path is the app's cache directory.
                webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
                String appCachePath = MyBusinessCardSharpActivity.this.getApplicationContext().getCacheDir().getAbsolutePath();
                webView.getSettings().setAppCachePath(appCachePath);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setBuiltInZoomControls(true);

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setBlockNetworkImage(false);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                // The token, app-version and app-id cookies are written and synced before loadUrl,
                // so the first request for the card page carries them.
                CookieSyncManager.createInstance(MyBusinessCardSharpActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true); //允许接受 Cookies
                cookieManager.setCookie(url, "token=" + userInfo.getToken()); //如果没有特殊需求，这里只需要将session id以"key=value"形式作为cookie即可
                cookieManager.setCookie(url, "appver=" + DeviceUtils.GetVersion(MyBusinessCardSharpActivity.this));
                cookieManager.setCookie(url, "appid=ralvodex");
                CookieSyncManager.getInstance().sync();
                webView.loadUrl(url);
                // The client is attached after loadUrl is called; from then on, links followed
                // from the page load in this same WebView.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        //在加载页面前都会调用该方法,一般处理页面跳转,返回true表示由程序来控制跳转，返回false表示由系统控制。
                        return true;
                    }
                });
            } else {
                ToastUtils.showToastSafe("请求失败");
            }

        }

        @Override
        public void onFalseMsg(GetMyBusinessCardReq request, GetMyBusinessCardRes response) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
        }

        @Override
        public void onErrorMsg(GetMyBusinessCardReq request) {
            super.onErrorMsg(request);
        }
    };

    /**
     * 显示ShareSDK提供的分享dialog
     */
    private void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //关闭sso授权
        if (!CommonUtils2.notNull(cardData)) {
            ToastUtils.showToastSafe("没有可分享的二维码");
            return;
        }
        //分享标题
        oks.setTitle(cardData.getTitle());
        //访问android平台中该应用的入口，如果没有配置该字段，默认跳入应用主界面

        oks.setTitleUrl(cardData.getYwy_business_card_url());
        //网络图片URL
        oks.setImageUrl(cardData.getPicurl());
        // The title link and the shared link are both the card address. The image comes from the
        // reply's picture URL, and the share text is empty.
        oks.setUrl(cardData.getYwy_business_card_url());
        oks.setText("");
        //显示分享菜单
        oks.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history, the back key finishes the activity, the second test fails, and false is
        // returned. With history, the WebView goes back one page and true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() == false) {
            finish();
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //返回上一页面
            return true;
        }
        return false;
    }

    private void initEvent() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Mirrors the back-key rule: the screen closes only when the WebView has no page
                // to go back to.
                if (webView.canGoBack() == false) {
                    finish();
                } else {
                    webView.goBack(); //返回上一页面
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent and clears its history before destroying it, as the
        // other web screens do.
        if (webView !=null){
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
