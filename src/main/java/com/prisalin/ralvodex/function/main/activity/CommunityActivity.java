/*
 * Opens the user's micro-community page. On creation it posts request C161 with the current user's
 * company, employee id, mobile and openid. A reply carrying bbs_url has that URL stored in
 * SharedPrefs under Community_url and loaded into a WebView built in code. Failed or erroring
 * requests, and load errors reported by the WebView, bring up a failure page bundled in the app
 * assets, and onDestroy detaches and destroys the WebView.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.community.net.CommunityReq;
import com.prisalin.ralvodex.function.community.net.CommunityRes;

/**
 * 微社区页面
 */

public class CommunityActivity extends BaseActivity {

    private WebView webView;
    private UserInfo userInfo;
    private FrameLayout webFrameLayout;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
        // Read once; requestCommunity builds its request body from this user.
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("微社区");
    }

    @Override
    protected void initView() {
        super.initView();
        webFrameLayout = (FrameLayout) findViewById(R.id.webFrameLayout);
        // Built with the application context rather than the activity, and inserted at index 0,
        // beneath any other children of webFrameLayout; onDestroy later detaches it from this
        // parent.
        webView = new WebView(getApplicationContext());
        webFrameLayout.addView(webView, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every callback ends by loading something into webView, so the request relies on initView
        // having created it by the time super.onCreate returns.
        requestCommunity();
    }

    private void showLoadFailed() {
        // Shared failure display, used by onFalseMsg, onErrorMsg and the WebView's
        // onReceivedError.
        webView.loadUrl("file:///android_asset/loadingfailed.html");
    }

    private void requestCommunity() {
        CommunityReq request = new CommunityReq();
        CommunityReq.CommunityRequest body = new CommunityReq.CommunityRequest(userInfo.getCompany(),userInfo.getEmpid(),userInfo.getMobile(),userInfo.getOpenid());
        request.setData(body);
        communityRequest.sendPostStringAsyncRequest("C161", request, true);
    }

    private final HttpTask2<CommunityReq, CommunityRes> communityRequest = new HttpTask2<CommunityReq, CommunityRes>(CommunityActivity.this) {
        @Override
        public void onTrueMsg(final CommunityReq data, final CommunityRes response) {
            // step1: 请求结果是正确的时候调用
            if (CommonUtils2.notNull(response.getBody()) && CommonUtils2.notNull(response.getBody().getData())) {
                // step2: 判断如果数据没问题的时候正常显示页面
                if(CommonUtils2.notNull(response.getBody().getData().getBbs_url())){
                    // Only a non-null bbs_url is stored and loaded. A missing body, data or URL
                    // only shows response.getMsg(), leaving the WebView as it is rather than
                    // showing the failure page.
                    String url = response.getBody().getData().getBbs_url();
                    SharedPrefs.getInstance().setValue("Community_url",url);
                    loadWebUrl(url);
                }else {
                    ToastUtils.showToastSafe(response.getMsg());
                }
            } else {
                // step3: 不正常的时候弹出提示
                ToastUtils.showToastSafe(response.getMsg());
            }
        }

        @Override
        public void onFalseMsg(final CommunityReq data, final CommunityRes response) {
            // step4: 请求失败弹出提示
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response.getMsg());
            showLoadFailed();
        }

        @Override
        public void onErrorMsg(final CommunityReq data) {
            // step5: 请求不成功也弹出提示
            super.onErrorMsg(data);
            showLoadFailed();
        }
    };

    /**
     * Applies the settings on each call before loading: DOM storage, an app cache of 1024*1024*8 =
     * 8,388,608 bytes in the app's cache directory, file access, zoom controls and JavaScript.
     */
    private void loadWebUrl(String url) {
        //开启DOM
        webView.getSettings().setDomStorageEnabled(true);
        //设置缓存空间大小 8M
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        //设置缓存路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        //允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        //开启Application Cache
        webView.getSettings().setAppCacheEnabled(true);
        //使用webview内置的缩放组件
        webView.getSettings().setBuiltInZoomControls(true);
        //js可用
        webView.getSettings().setJavaScriptEnabled(true);
        //不阻塞网络图片
        webView.getSettings().setBlockNetworkImage(false);
        //提高渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 加载url
        webView.loadUrl(url);
        // The client is attached after loadUrl is issued; it routes each clicked link into this
        // same WebView and shows the failure page on load errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link installs a fresh WebChromeClient and loads the URL in this
                // view; returning true tells the WebView that the navigation was handled here.
                view.setWebChromeClient(new WebChromeClient());
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This four-argument error callback runs the default handling, then replaces the
                // failed page with the bundled failure page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                showLoadFailed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Children are removed and the view is detached from webFrameLayout before its history
            // is cleared and destroy is called; the cast holds because initView added the view to
            // a FrameLayout.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
