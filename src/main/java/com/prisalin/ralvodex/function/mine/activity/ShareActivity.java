/*
 * Shows a QR-code share screen. On creation it posts a "C053" request carrying the app version
 * code and the app id. A successful reply with data stores that data and its page address, then
 * loads the page into a WebView created in code, with session cookies attached. The top-right
 * button builds a one-key share dialog from the same stored data. shareData and shareUrl are set
 * only in the success callback, so until then the button only shows a toast; onDestroy tears the
 * WebView down.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.function.mine.net.ShareReq;
import com.prisalin.ralvodex.function.mine.net.ShareRes;

/**
 * 二维码分享界面
 */
public class ShareActivity extends BaseActivity {
    // 网页容器
    private FrameLayout webContainer;
    // 浏览器对象
    private WebView webView;
    // 用户信息
    private UserInfo currentUser;
    // BMAPP版本
    private int versionCode;
    // BMAPP页面地址
    private String shareUrl;
    // 分享数据
    private ShareRes.ShareResBean.DataBean shareData;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("二维码分享");
        setTopRightImage(R.drawable.personalcenterqrcodeshare_share);
    }

    @Override
    protected void initViews() {
        super.initViews();
        webContainer = (FrameLayout) findViewById(R.id.webFrameLayout);
        // The view is added at index 0, so it is drawn beneath any other children of the
        // container.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, 0);
        topRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing enter and exit calls wrap the real click work so the click event is
                // recorded around it.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showShareDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示网页前请求分享数据
        requestShareInfo();
    }

    /**
     * 请求二维码分享数据
     */
    private void requestShareInfo() {
        versionCode = CommonUtils2.getVersionCode(this);
        postShareRequest();
    }

    /**
     * 发送分享请求
     */
    private void postShareRequest() {
        ShareReq req = new ShareReq();
        // The int version code becomes a string by concatenation, e.g. 25 becomes "25".
        ShareReq.ShareReqBean reqBean = new ShareReq.ShareReqBean("" + versionCode, "ralvodex");
        req.setData(reqBean);
        shareRequest.sendPostStringAsyncRequest("C053", req, true);
    }

    /**
     * 分享数据请求
     */
    private HttpTask2<ShareReq, ShareRes> shareRequest = new HttpTask2<ShareReq, ShareRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(ShareReq req, ShareRes res) {
            ShareRes.ShareResBean body = res.getBody();
            // When the reply reports success but has no body, nothing is shown and the page stays
            // blank.
            if (res.isSuccess() && CommonUtils2.notNull(body)) {
                shareData = body.getData();
                // With null data the user gets a no-data toast, and shareUrl stays null, so
                // sharing stays disabled.
                if (!CommonUtils2.notNull(shareData)) {
                    ToastUtils.showToastSafe(UiMessages.serverNoData);
                } else {
                    shareUrl = shareData.getHtml();
                    //将地址传递给webview
                    loadShareWebPage();
                }
            }

        }

        @Override
        public void onFalseMsg(ShareReq req, ShareRes res) {
            // Uses the server's message when it is non-empty, otherwise a generic request-failed
            // text.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
        }

        @Override
        public void onErrorMsg(ShareReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 加载二维码分享界面--webView
     */
    private void loadShareWebPage() {
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // App cache limit is 8 * 1024 * 1024 = 8,388,608 bytes, stored under the app's cache
        // directory set below.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = ShareActivity.this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        //网页支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The sync manager instance is created before cookies are written and synced, and all
        // cookies are set before loadUrl, so the first page request can carry them.
        CookieSyncManager.createInstance(ShareActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each setCookie call adds one name=value pair scoped to the share address: the user
        // token, the app version and the app id.
        cookieManager.setCookie(shareUrl, "token=" + currentUser.getToken());
        cookieManager.setCookie(shareUrl, "appver=" + DeviceUtils.GetVersion(this));
        cookieManager.setCookie(shareUrl, "appid=" + "ralvodex");
        CookieSyncManager.getInstance().sync();

        webView.loadUrl(shareUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped inside the page are loaded in this same WebView; returning true
                // marks the navigation as handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Share data exists only after a successful C053 reply, so an early tap just shows a toast
        // and returns.
        if (!CommonUtils2.notNull(shareData)) {
            ToastUtils.showToastSafe("没有可分享的二维码");
            return;
        } else {
            // 分享标题
            oks.setTitle(shareData.getTitle());
            // 标题链接
            oks.setTitleUrl(shareUrl);
            // 分享图片
            oks.setImageUrl(shareData.getPicurl());
            // 分享链接
            oks.setUrl(shareUrl);
            // 分享文字为空
            oks.setText("");

            // 启动分享GUI
            oks.show(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its container before its history is cleared and it is
        // destroyed; super.onDestroy runs last, after this teardown.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
