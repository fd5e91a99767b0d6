/*
 * Runs a chain of asynchronous POST requests that keep the current user's profile in step with
 * server data. getCompanyInfo looks up the user's company, copies the returned area fields into
 * the shared UserInfo, then usually calls checkAccountStatus. That lookup either stores an
 * existing account id or, for an unopened account, sends an account-opening request whose reply
 * stores the new id. Each step reads and writes the current user through CommonUtils2 rather than
 * passing data between calls, and the only flow state kept here is the skip flag read when the
 * company reply arrives.
 */
package com.prisalin.ralvodex.function.user.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.user.net.GetAccountStatusReq;
import com.prisalin.ralvodex.function.user.net.GetAccountStatusRes;
import com.prisalin.ralvodex.function.user.net.GetCompanyInfoReq;
import com.prisalin.ralvodex.function.user.net.GetCompanyInfoRes;
import com.prisalin.ralvodex.function.user.net.InitAccountReq;
import com.prisalin.ralvodex.function.user.net.InitAccountRes;

public class AccountSetupManager {

    //Client：查询网点信息接口
    HttpTask2 companyInfoClient;
    /**
     * Set by each getCompanyInfo call and read only in the company client's success callback, so a
     * second call made before the first reply arrives changes what that first reply does.
     */
    private boolean skipAccountCheck = false;

    public AccountSetupManager(Context context) {

        // Each of this client's three callbacks can hand off to checkAccountStatus, so the account
        // lookup follows the company lookup.
        companyInfoClient = new HttpTask2<GetCompanyInfoReq, GetCompanyInfoRes>(this.context) {
            @Override
            public void onTrueMsg(GetCompanyInfoReq request, GetCompanyInfoRes result) {
                if (result.isSuccess()) {
                    // A successful envelope is not enough: the body's result must also equal the
                    // string "true", and TextUtils.equals makes a null result simply fail the
                    // test.
                    if (TextUtils.equals(result.getBody().isResult(), "true")) {
                        GetCompanyInfoRes.GetCompanyInfoResBean body = result.getBody();
                        if (body != null && body.getAreaInfo() != null) {
                            GetCompanyInfoRes.GetCompanyInfoResBean.AreaInfoBean areaInfoBean = body.getAreaInfo();
                            UserInfo userInfo = CommonUtils2.getCurrentUser();
                            // A fresh AreaBean replaces any earlier area on the user, so no field
                            // from previous data survives the update.
                            UserInfo.AreaBean areaBean = new UserInfo.AreaBean();
                            areaBean.setCity_code(areaInfoBean.getCity_code());
                            areaBean.setCity_name(areaInfoBean.getCity_name());
                            areaBean.setCompany_name(areaInfoBean.getCompany_name());
                            areaBean.setCounty_code(areaInfoBean.getCounty_code());
                            areaBean.setCounty_name(areaInfoBean.getCounty_name());
                            areaBean.setProvince_code(areaInfoBean.getProvince_code());
                            areaBean.setProvince_name(areaInfoBean.getProvince_name());
                            // The area is written back to the shared user before the account check
                            // starts, so the account-opening request built later can read its
                            // company name from it.
                            userInfo.setArea(areaBean);
                            CommonUtils2.setCurrentUser(userInfo);
                            CommonUtils2.saveCurrentUser();
                        }
                    } else {
                        LogUtils2.d("getCompanyInfo", result.getMsg());
                    }
                } else {
                    LogUtils2.d("getCompanyInfo", result.getMsg());
                }
                // Only this success path honours the skip flag; onFalseMsg and onErrorMsg below
                // start the account check regardless of it.
                if (!skipAccountCheck)
                    checkAccountStatus();
            }

            @Override
            public void onFalseMsg(GetCompanyInfoReq request, GetCompanyInfoRes result) {
                super.onFalseMsg(request, result);
                LogUtils2.d("getCompanyInfo", result.getMsg());
                checkAccountStatus();
            }

            @Override
            public void onErrorMsg(GetCompanyInfoReq request) {
                super.onErrorMsg(request);
                checkAccountStatus();
            }
        };
        this.context = context;
    }

    public void getCompanyInfo(boolean skipCheck) {
        skipAccountCheck = skipCheck;

        UserInfo userInfo = CommonUtils2.getCurrentUser();
        GetCompanyInfoReq getCompanyInfoReq = new GetCompanyInfoReq();
        GetCompanyInfoReq.GetCompanyInfoReqBean body = new GetCompanyInfoReq.GetCompanyInfoReqBean();
        // The request carries only the current user's company code.
        body.setCompanyCode(userInfo.getCompany());
        getCompanyInfoReq.setData(body);
        companyInfoClient.sendPostStringAsyncRequest("C286", getCompanyInfoReq, true);
    }

    //Client：查询账号开通状态接口
    HttpTask2 accountStatusClient = new HttpTask2<GetAccountStatusReq, GetAccountStatusRes>(this.context) {
        // Returning false hides the loading display for this follow-up lookup.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetAccountStatusReq request, GetAccountStatusRes result) {
            if (result.isSuccess()) {
                GetAccountStatusRes.GetAccountStatusResBean body = result.getBody();
                if (body.isResult() && body.getData() != null) {
                    // Status "1" stores the returned account id on the user, "2" starts account
                    // opening, and any other status falls through with no action and no log.
                    if (TextUtils.equals(body.getData().getStaus(), "1")) {  //账号已开通
                        String accountId = body.getData().getAccountId();
                        UserInfo userInfo = CommonUtils2.getCurrentUser();
                        userInfo.setNoteAccountId(accountId);
                        CommonUtils2.setCurrentUser(userInfo);
                        CommonUtils2.saveAccountId();
                    } else if (TextUtils.equals(body.getData().getStaus(), "2")) {   //账号未开通
                        //开通账号
                        InitAccountReq req = new InitAccountReq();
                        InitAccountReq.InitAccountReqBean reqBean = new InitAccountReq.InitAccountReqBean();
                        UserInfo userInfo = CommonUtils2.getCurrentUser();
                        reqBean.setName(userInfo.getName());
                        reqBean.setCompany(userInfo.getCompany());
                        reqBean.setMobile(userInfo.getMobile());
                        reqBean.setUser(userInfo.getEmpid());
                        // The area is present only if an earlier company lookup stored it, so
                        // otherwise the company name is left unset in the request.
                        if (userInfo.getArea() != null)
                            reqBean.setCompany_name(userInfo.getArea().getCompany_name());
                        req.setData(reqBean);
                        // The reply is handled by initAccountClient, which stores the new id the
                        // same way as the status "1" branch.
                        initAccountClient.sendPostStringAsyncRequest("C277", req, true);
                    }
                } else
                    Log.d("accountId", "查询金融账号失败");
            } else
                Log.d("accountId", "查询金融账号失败");
        }

        @Override
        public void onFalseMsg(GetAccountStatusReq request, GetAccountStatusRes result) {
            Log.d("accountId", "查询金融账号失败");
        }

        @Override
        public void onErrorMsg(GetAccountStatusReq request) {
            Log.d("accountId", "查询金融账号失败");
        }
    };
    //Client：账户开通接口
    HttpTask2 initAccountClient = new HttpTask2<InitAccountReq, InitAccountRes>(this.context) {
        @Override
        public boolean isShowLoading() {
            // Returning false hides the loading display while the account is being opened.
            return false;
        }

        @Override
        public void onTrueMsg(InitAccountReq request, InitAccountRes result) {
            if (result.isSuccess()) {
                InitAccountRes.InitAccountResBean body = result.getBody();
                if (body.isResult() && body.getData() != null) {
                    // An empty id is ignored. A null id differs from "" under TextUtils.equals, so
                    // it passes this test and is stored.
                    if (!TextUtils.equals(body.getData().getNoteAccountId(), "")) {
                        //开通成功
                        String accountId = body.getData().getNoteAccountId();
                        UserInfo userInfo = CommonUtils2.getCurrentUser();
                        userInfo.setNoteAccountId(accountId);
                        CommonUtils2.setCurrentUser(userInfo);
                        CommonUtils2.saveAccountId();
                    }
                } else
                    Log.d("accountId", "查询金融账号失败");
            } else
                Log.d("accountId", "查询金融账号失败");
        }

        @Override
        public void onFalseMsg(InitAccountReq request, InitAccountRes result) {
            Log.d("accountId", "查询金融账号开通失败");
        }

        @Override
        public void onErrorMsg(InitAccountReq request) {
            Log.d("accountId", "查询金融账号开通失败");
        }
    };
    private Context context;

    /**
     * Public, so callers can run the account check directly without the company step; the user is
     * identified by employee id, mobile and company.
     */
    public void checkAccountStatus() {
        UserInfo userInfo = CommonUtils2.getCurrentUser();
        GetAccountStatusReq req = new GetAccountStatusReq();
        GetAccountStatusReq.GetAccountStatusReqBean reqBean = new GetAccountStatusReq.GetAccountStatusReqBean();
        reqBean.setUser(userInfo.getEmpid());
        reqBean.setMobile(userInfo.getMobile());
        reqBean.setCompany(userInfo.getCompany());
        req.setData(reqBean);
        accountStatusClient.sendPostStringAsyncRequest("C276", req, true);
    }

}
