/*
 * Shows the user's invitation code page in a web view under a top bar titled 我的邀请码. When the web
 * view is set up, it posts the cached user's token and delivery man id to the
 * "capp.infoCheck.saveToken" action. Only on success does it build the invite URL from the same
 * cached values and load it; on failure it shows a toast and loads nothing. setHtmlUrl returns an
 * empty string, and the page is loaded from the success callback instead.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.common.base.YDPBaseHtmlActivity;
import com.prisalin.clddst.common.config.YDPConfig;
import com.prisalin.clddst.common.manager.YDPHtmlManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;

public class YDPCodeShareActivity extends YDPBaseHtmlActivity {

    /**
     * Query fragments placed before the token and before the delivery man id when mUrl is built.
     */
    public static final String CODE_FIX ="token=";
    public static final String URI_FIX ="&deliveryManId=";
    private YDPUserInfo mUser;
    private YDPGetUserTokenRes.Response data;
    private String mUrl;//跳转到H5的url
    private YDPHtmlManager mHtmlManager;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("我的邀请码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initWebView() {
        // The manager is created before the request is sent, because the success callback calls
        // mHtmlManager.loadUrl on it.
        mHtmlManager = new YDPHtmlManager();
        mHtmlManager.initWebSettings(mContext, mWebView);
        getLoginTokenByHttp();
    }
    /**
     * 进行http请求
     */
    private void getLoginTokenByHttp() {
        // mUser is set here, before the post, and the success callback reads it again to build the
        // URL.
        mUser = YDPSPManager.getInstance().getUser();
        YDPGetUserTokenReq req = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request request = new YDPGetUserTokenReq.Request();
        request.setToken(mUser.ydptoken);
        request.setDelivery_man_id(mUser.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.saveToken");
        req.setVersion("V1.0");
        mGetUserToken.postStringAsync(req,true);
    }

    /**
     * 接受HTTP请求回来的值
     */
    private YDPCHttpTask mGetUserToken= new YDPCHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            // The response data is stored but does not go into the URL. For example, with token
            // "abc" and delivery man id "42" the URL becomes URL_INVITE_CODE +
            // "token=abc&deliveryManId=42".
            data = response.getBody().getData();
            mUrl = YDPConfig.URL_INVITE_CODE  + CODE_FIX + mUser.ydptoken + URI_FIX + mUser.deliveryManId;
            YDPLogUtils.i(TAG,"url : " + mUrl );
            mHtmlManager.loadUrl(mWebView,mUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq request, YDPGetUserTokenRes response) {
            YDPLogUtils.i(TAG,"saveToken failed");
            Toast.makeText(YDPCodeShareActivity.this, "获取邀请码失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    public String setHtmlUrl() {
        return "";
    }
}
