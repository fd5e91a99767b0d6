/*
 * Shows the rider-training (骑士学院) web page after first sending the user's token to the server.
 * initWebView applies web settings and posts saveToken with the cached user's token and
 * deliveryManId. On success, the page URL is built from the college base URL plus those same two
 * values and loaded into the WebView. On failure, a toast is shown and no page is loaded.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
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
 *
 * <p>Title: 骑士学院</p>
 *
 */
public class YDPKnightCollegeActivity extends YDPBaseHtmlActivity{

    /**
     * The base URL, CODE_FIX, token, URI_FIX and id are joined in that order, for example token
     * abc and id 42 give base + "token=abc&deliveryManId=42". Nothing is inserted before "token=",
     * so any "?" must already be in the base.
     */
    public static final String  URI_FIX = "&deliveryManId=";
    public static final String CODE_FIX = "token=";
    private YDPUserInfo mUser;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("骑士学院");
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private YDPHtmlManager mHtmlManager;

    @Override
    protected void initWebView() {
        mHtmlManager = new YDPHtmlManager();
        mHtmlManager.initWebSettings(mContext, mWebView);
        getLoginTokenByHttp();
    }

    private void getLoginTokenByHttp() {
        // mUser is read here rather than in init, so it stays null until initWebView runs; the
        // success callback depends on this having happened.
        mUser = YDPSPManager.getInstance().getUser();
        YDPGetUserTokenReq req = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request request = new YDPGetUserTokenReq.Request();
        request.setToken(mUser.ydptoken);
        request.setDelivery_man_id(mUser.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.saveToken");
        req.setVersion("V1.0");
        mGetUserToken.postStringAsync(req, true);
    }

    private YDPGetUserTokenRes.Response data;

    private YDPCHttpTask mGetUserToken = new YDPCHttpTask<YDPGetUserTokenReq,YDPGetUserTokenRes>(){

        @Override
        public void onTrueMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            data = response.getBody().getData();
            // The URL is built from the cached mUser values, not from the response.
            mUrl = YDPConfig.URL_KNIGHT_COLLEGE+CODE_FIX+mUser.ydptoken+URI_FIX+mUser.deliveryManId;
            mHtmlManager.loadUrl(mWebView, mUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            // On failure only the toast appears; the WebView stays without a page.
            Toast.makeText(YDPKnightCollegeActivity.this, "骑士学院加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    };

    private String mUrl;

    @Override
    public String setHtmlUrl() {
        return "";
    }
}
