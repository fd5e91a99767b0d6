/*
 * Fetches the wallet user identity, notice list and wallet config through YDPayHttpTask and passes
 * the parsed results to the shared GetUserWalletInfoManager singleton. The constructor registers
 * this object as a data listener, and getUserId starts the chain, retrying when the customer id is
 * empty or the request fails. When the singleton reports a user-id update, onUserIdUpdate requests
 * the account config and the notice list, both of which use the stored customer id. release must
 * be called to unregister the listener.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

/**
 * 用钱宝首页的请求
 */

public class WalletHomeManager implements GetUserWalletInfoManager.OnDataUpdateListener {
    /**
     * Counts every getUserId call and is never reset. The check runs after the increment, so
     * counts 1 through 5 allow a retry and count 6 stops, which caps the total at six requests per
     * instance.
     */
    private int getUserIDRequestCount = 0;
    private Context ctx;
    private final int USER_ID_REQUEST_MAX_COUNT = 5;
    private UserInfo userInfo;


    public WalletHomeManager(UserInfo userInfo, Context ctx) {
        this.userInfo = userInfo;
        this.ctx = ctx;
        GetUserWalletInfoManager.getInstance().addDataUpdateListener(this);
    }

    /**
     * 获取用户id
     */
    public void getUserId() {
        getUserIDRequestCount++;
        YDPayBaseInfoReq ydPayBaseInfoReq = new YDPayBaseInfoReq();
        ydPayBaseInfoReq.setUserCode(userInfo.getEmpid());
        ydPayBaseInfoReq.setBranchCode(userInfo.getCompany());
        ydPayBaseInfoReq.setAppId("YDPAY_APP_ID_PLACEHOLDER");
        ydPayBaseInfoReq.setAction("ydUserApi.user.getUserInfo");
        ydPayBaseInfoReq.setVersion("V1.0");
        mGetUserId.newPostStringAsync(ydPayBaseInfoReq);
    }

    /**
     * 获取用户id
     */
    private final YDPayHttpTask mGetUserId = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String response) {
            String custId = GetUserWalletInfoManager.getInstance().parseCustomId(response);
            GetUserWalletInfoManager.getInstance().parseUserPersonalInfo(response);
            // An empty parsed id marks the id invalid and triggers a retry; the equals call
            // requires parseCustomId to return a non-null string.
            if (!custId.equals("")) {
                GetUserWalletInfoManager.getInstance().setCustIdValid(true);
                GetUserWalletInfoManager.getInstance().setCustId(custId);
            } else {
                GetUserWalletInfoManager.getInstance().setCustIdValid(false);
                if (getUserIDRequestCount <= USER_ID_REQUEST_MAX_COUNT) {
                    getUserId();
                }
            }
        }

        @Override
        public void onErrorMsg(String data) {
            GetUserWalletInfoManager.getInstance().setCustIdValid(false);
            if (getUserIDRequestCount <= USER_ID_REQUEST_MAX_COUNT) {
                getUserId();
            }
        }
    };

    /**
     * updateUserNoticeList
     * 获取通知列表
     */
    private void updateUserNoticeList() {
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();
        req.setAppId("YDPAY_APP_ID_PLACEHOLDER");
        // Reads the customer id and business id already held by the singleton, so this request
        // depends on getUserId having stored them.
        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setBusinessId(GetUserWalletInfoManager.getInstance().getBusinessId());
        req.setAction("ydAccountApi.api.user.dy.notification");
        req.setVersion("V1.0");
        mUserNoticeList.newPostStringAsync(req);
    }

    private YDPayHttpTask mUserNoticeList = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String response) {
            GetUserWalletInfoManager.getInstance().parseNoticeList(response);
        }

        @Override
        public void onErrorMsg(String data) {
            // On error the parser receives an empty string in place of a response.
            GetUserWalletInfoManager.getInstance().parseNoticeList("");
        }
    };

    /**
     * updateUserAccountInfo
     * 获取用户钱包配置
     */
    private void updateUserAccountInfo() {
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();
        req.setAppId("YDPAY_APP_ID_PLACEHOLDER");
        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setYbxVersion(String.valueOf(CommonUtil.getVersionCode(ctx)));
        req.setPhoneType("android");
        req.setAction("ydAccountApi.account.getUserWalletConfig");
        req.setVersion("V1.0");
        mUserWalletConfig.newPostStringAsync(req);
    }

    private YDPayHttpTask mUserWalletConfig = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String response) {
            GetUserWalletInfoManager.getInstance().parseUserWalletConfig(response);
        }

        // Errors leave the singleton's wallet config untouched.
        @Override
        public void onErrorMsg(String data) {

        }
    };

    @Override
    public void onOpenAccountUpdate() {

    }

    @Override
    public void onUserIdUpdate() {
        // Runs whenever the singleton reports a new user id and fires the config and notice
        // requests without waiting for each other.
        updateUserAccountInfo();
        updateUserNoticeList();
    }

    @Override
    public void onUserNoticeListUpdate() {

    }

    @Override
    public void onUserWalletInfoValidUpdate() {

    }

    @Override
    public void onUserWalletConfigUpdate() {

    }

    /**
     * Unregisters from the singleton; without this call the singleton keeps a reference to this
     * instance and its Context.
     */
    public void release() {
        GetUserWalletInfoManager.getInstance().removeDataUpdateListener(this);
    }

}
