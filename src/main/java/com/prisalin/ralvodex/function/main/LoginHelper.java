/*
 * Logs the user into the cloud SDK and opens the next screen. loginByHttp stores the company code
 * and remembers whether the action is the cancel-order link. When both the auto-login and init
 * flags are set it skips the network; otherwise it posts a login request through loginHttpTask. On
 * a successful response the task saves the user profile and tokens. If the encryption library then
 * initialises, it navigates via loginMedtod; otherwise it broadcasts a relogin request.
 */
package com.prisalin.ralvodex.function.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPEncryptManager;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.home.activity.YDPOrderListActivity;
import com.prisalin.clddst.function.home.net.YDPLoginToCloudSDKReq;
import com.prisalin.clddst.function.home.net.YDPLoginToCloudSDKRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.activity.YDPJobSummaryListActivity;
import com.calvorio.appset.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录助手类
 * 封装登录逻辑
 */

public class LoginHelper {
    private Context context;
    /**
     * Holds either the cancel-order link or an empty string, and is set before any request so the
     * asynchronous callback can read it.
     */
    private String pendingLoginAction;

    public LoginHelper(Context context) {
        this.context = context;
    }

    /**
     * 登录
     *
     * @param userInfo
     * @param loginAction
     */
    public void loginByHttp(UserInfo userInfo, String loginAction) {
        boolean isAutoLogin = YDPSPManager.getPublicSP().getBoolean("is_auto_login", false);
        boolean isInit = YDPSPManager.getPublicSP().getBoolean("IS_INIT", false);
        YDPSPManager.getPublicSP().putString("unitCode", userInfo.getCompany());
        // Only the cancel-order link is kept; any other action resets this to empty, which later
        // opens the order list.
        if (loginAction.equals("ralvodex://capp-cancelOrder")) {
            this.pendingLoginAction = loginAction;
        } else {
            this.pendingLoginAction = "";
        }
        // Both stored flags must be true to skip the request, so a first login, where
        // is_auto_login is still false, goes to the network.
        if (isAutoLogin && isInit) {
            loginMedtod(pendingLoginAction);
            return;
        } else {

            YDPLoginToCloudSDKReq loginToCloudSDKReq = new YDPLoginToCloudSDKReq();
            YDPLoginToCloudSDKReq.Request data = new YDPLoginToCloudSDKReq.Request();
            data.setIdCard("");
            // The login code is the company followed by the employee id; for example, company "A1"
            // and empid "007" give "A1007".
            data.setLoginCode(userInfo.getCompany() + userInfo.getEmpid());
            data.setName(userInfo.getName());
            data.setPhone(userInfo.getMobile());
            data.setUnitCode(userInfo.getCompany());
            loginToCloudSDKReq.setData(data);
            loginToCloudSDKReq.setAction("capp.login.loginToCloudSDK");
            loginToCloudSDKReq.setVersion("V1.0");
            loginHttpTask.postStringAsync(loginToCloudSDKReq, false);


        }

    }

    public void loginMedtod(String pengdingAction) {
        // Posts the hideRedDot event on every login path before navigating.
        EventBus.getDefault().post(new TitledContent<>("hideRedDot", "hideRedDot"));
        Intent intent;
        // The cancel-order link opens the job summary list with a cancel_order origin; an empty or
        // any other action opens the order list.
        if (!StringUtils.isEmpty(pengdingAction) && pengdingAction.equals("ralvodex://capp-cancelOrder")) {
            intent = new Intent(context, YDPJobSummaryListActivity.class);
            intent.putExtra("extra_order_from", "cancel_order");
        } else {
            intent = new Intent(context, YDPOrderListActivity.class);
        }
        LogUtils2.i("aaaaaaa", "222222");
        context.startActivity(intent);
    }

    /**
     * Asynchronous callback for the login request; even onTrueMsg checks the body code and treats
     * anything other than "0" as a failure.
     */
    public YDPCHttpTask loginHttpTask = new YDPCHttpTask<YDPLoginToCloudSDKReq, YDPLoginToCloudSDKRes>() {


        @Override
        public void onTrueMsg(YDPLoginToCloudSDKReq request, YDPLoginToCloudSDKRes result) {

            YDPLoginToCloudSDKRes.Response data = result.getBody().getData();
            YDPBaseResponse<YDPLoginToCloudSDKRes.Response> response = result.getBody();
            // The literal is on the left, so a null code counts as a failure instead of throwing.
            if (!"0".equals(response.getCode())) {
                ToastUtils.showToastSafe("登录失败");
            } else {
                YDPUserInfo security = new YDPUserInfo();
                security.ydppublicKey = response.getPublicKey();
                security.ydpopenid = response.getOpenid();
                security.ydptoken = response.getToken();
                Log.d("ydp-sdkn","log"+security.ydppublicKey);
                // Tokens are read before this check, but saveUser only runs when data is present,
                // so a missing data block stores nothing.
                if (data == null) {
                    YDPUIUtils.showToastSafe("登录网络异常，请稍后...");
                    return;
                }
                security.phone = data.getPhone();
                security.name = data.getName();
                security.sex = data.getSex();
                security.head = data.getPhoto();
                security.province = data.getProvince();
                security.city = data.getCity();
                security.country = data.getCountry();
                security.address = data.getAddress();
                security.deliveryId = data.getDeliveryId();
                security.deliveryManId = data.getDeliveryManId();
                security.bindWx = data.getBindWx();
                security.workStatus = data.getWorkStatus();
                YDPSPManager.getInstance().saveUser(security);
                // Navigation and auto login both depend on the encryption library initialising. On
                // failure it sends the NEED_RELOGIN local broadcast and clears the flag, so the
                // next loginByHttp goes to the network.
                if (YDPEncryptManager.getInstance().initEncryptLib()) {
                    loginMedtod(pendingLoginAction);
                    YDPSPManager.getPublicSP().putBoolean("is_auto_login", true);
                } else {
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(new Intent("com.prisalin.NEED_RELOGIN"));
                    YDPSPManager.getPublicSP().putBoolean("is_auto_login", false);
                }


            }
        }


        // A false message shows the same toast as a non-zero code.
        @Override
        public void onFalseMsg(YDPLoginToCloudSDKReq request, YDPLoginToCloudSDKRes result) {
            ToastUtils.showToastSafe("登录失败");
        }


        @Override
        public void onErrorMsg(String errorInfo) {
            super.onErrorMsg(errorInfo);
        }
    };

}
