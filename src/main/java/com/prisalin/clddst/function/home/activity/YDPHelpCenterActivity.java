/*
 * Shows the help-center web page inside this activity's WebView, but only after a token request
 * for the stored courier succeeds. initWebView sets up the WebView, installs a client for phone
 * links and then posts the request. onTrueMsg then builds the page URL from the locally stored
 * token and deliveryManId and loads it. On failure a toast is shown and no page is loaded. The
 * top-left button walks back through the page history before it closes the activity.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.YDPBaseHtmlActivity;
import com.prisalin.clddst.common.config.YDPConfig;
import com.prisalin.clddst.common.manager.YDPHtmlManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;

/**
 * 功能：帮助中心
 */
public class YDPHelpCenterActivity extends YDPBaseHtmlActivity {
    private static String name;
    private YDPHtmlManager mHtmlManager;
    private YDPUserInfo mUser;
    private String mUrl;
    public static final String URI_FIX = "&deliveryManId=";
    public static final String CODE_FIX = "token=";
    private YDPGetUserTokenRes.Response data;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("帮助中心");
        mActionBarManager.setTopLeftImage(R.drawable.ydp_homepage_details_delete_icon);
        // Back navigation inside the loaded pages takes precedence; the activity only finishes
        // once the WebView has no history left to go back to.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWebView() {

        // mHtmlManager has to exist before the request is sent, because onTrueMsg uses it to load
        // the page once the response arrives.
        mHtmlManager = new YDPHtmlManager();
        mHtmlManager.initWebSettings(mContext, mWebView);
        mWebView.setWebViewClient(new MyWebViewClient());
        // Nothing is loaded at this point; the first page load waits for the token request's
        // callback.
        getLoginTokenByHttp();
    }

    /***
     * Http 获取Login
     */
    private void getLoginTokenByHttp() {
        // The user is kept in a field because onTrueMsg reads its ydptoken and deliveryManId again
        // to build the page URL.
        mUser = YDPSPManager.getInstance().getUser();
        YDPGetUserTokenReq req = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request request = new YDPGetUserTokenReq.Request();
        request.setToken(mUser.ydptoken);
        request.setDelivery_man_id(mUser.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.saveToken");
        req.setVersion("V1.0");
        // The request is asynchronous; its outcome arrives in mGetUserToken's onTrueMsg or
        // onFalseMsg.
        mGetUserToken.postStringAsync(req, true);
    }

    @Override
    public String setHtmlUrl() {
        return "";
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean overrideUrlLoading;
            // tel: links go to the system as an ACTION_VIEW intent, and returning true stops the
            // WebView from trying to load them itself; all other URLs get the default handling.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
                overrideUrlLoading = true;
            } else {
                overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
            }
            return overrideUrlLoading;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    private YDPCHttpTask mGetUserToken = new YDPCHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes result) {
            data = result.getBody().getData();
            // No separator is added before "token=", so any '?' or '&' has to come from
            // URL_HELP_CENTER; with token T and id D the result ends in "token=T&deliveryManId=D".
            mUrl = YDPConfig.URL_HELP_CENTER + CODE_FIX  + mUser.ydptoken + URI_FIX + mUser.deliveryManId;
            mHtmlManager.loadUrl(mWebView,mUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes result) {
            // On failure no URL is loaded, so the WebView stays empty.
            Toast.makeText(YDPHelpCenterActivity.this, "帮助中心加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    };


}
