/*
 * Runs Alipay authorization, turns the resulting auth code into the user's Alipay and company
 * accounts with a "C140" request, stores both in SharedPrefs and then binds the Alipay account to
 * the current user with a "C038" request. The two HttpTask2 objects are built once in the
 * constructor and reused, and their reply handlers share the aliPayAccount and bindCallback fields
 * with the entry points. The C140 handler reports to bindCallback, so a callback-taking entry
 * point must have run on this instance before that reply arrives. A C038 reply that carries a
 * result finishes the host activity.
 */
package com.prisalin.ralvodex.function.ticket.activity;

import android.app.Activity;
import android.content.Intent;

import com.prisalin.ralvodex.common.alipay.auth.AuthHelper;
import com.prisalin.ralvodex.common.alipay.auth.AuthResult;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.account.BindAccountReq;
import com.prisalin.ralvodex.common.net.io.account.BindAccountRes;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.net.request.GetAliPayUserIdReq;
import com.prisalin.ralvodex.function.account.net.response.GetAliPayUserIdRes;
import com.prisalin.ralvodex.function.ticket.auth.TicketAuthHelper;

/**
 * ClassName: AlipayAccountBinder
 * Description:处理支付宝登录，绑定和本地存储
 */
public class AlipayAccountBinder {

    /**
     * Host activity: it runs the auth flows, backs both HTTP tasks and is finished by the bind
     * reply.
     */
    private Activity activity;
    /**
     * Current user, captured once at construction; its mobile, company, employee id and device
     * fields fill both requests.
     */
    private UserInfo userInfo;
    /**
     * Written by the C140 reply handler and read by bindAccount, so it only holds a value once
     * that reply has succeeded.
     */
    private String aliPayAccount;
    /**
     * Last callback passed to an entry point; the C140 reply handler reports success or failure to
     * it.
     */
    private BindCallback bindCallback;

    /**
     * Both request tasks are created here rather than per call, so repeated requests on one
     * instance reuse the same handlers.
     */
    public AlipayAccountBinder(Activity activity) {
        this.activity = activity;
        this.userInfo = CommonUtils2.getCurrentUser();
        this.aliPayUserIdRequest = createAliPayUserIdRequest();
        this.bindAccountRequest = createBindAccountRequest();
    }

    /**
     * Uses the ticket-specific auth helper and only hands the auth code to the callback; unlike
     * getAliPayAuthCodeFromNet, it neither looks up nor binds the account.
     */
    public void loginAlipay(final BindCallback callback) {
        bindCallback = callback;

        TicketAuthHelper authHelper = new TicketAuthHelper(activity);
        authHelper.auth(new TicketAuthHelper.AuthCallback() {

            @Override
            public void onAuthSuccess(AuthResult authResult) {
                String authcode = authResult.getAuthCode();
                LogUtils2.i("--", "===TicketLogin:authcode" + authcode);
                callback.callBackAuthcode(authcode);
            }

            @Override
            public void onAuthFailed(AuthResult authResult) {
                // On failure only a toast is shown; the callback is not told.
                ToastUtils.showToastSafe(UiMessages.authFailed);
            }
        });
    }

    /**
     * 获取Ali Pay Auth Code
     */
    public void getAliPayAuthCodeFromNet() {
        // Leaves bindCallback as an earlier call set it, so the C140 reply reports to that earlier
        // callback.
        AuthHelper authHelper = new AuthHelper(activity);
        authHelper.auth(new AuthHelper.Callback() {
            @Override
            public void onAuthSuccess(AuthResult authResult) {
                String authCode = authResult.getAuthCode();

                requestAliPayUserId(authCode);
            }

            @Override
            public void onAuthFailed(AuthResult authResult) {
                ToastUtils.showToastSafe(UiMessages.authFailed);
            }
        });
    }

    public void getAliPayAuthCodeFromNet(final BindCallback callback) {
        bindCallback = callback;

        AuthHelper authHelper = new AuthHelper(activity);
        authHelper.auth(new AuthHelper.Callback() {
            @Override
            public void onAuthSuccess(AuthResult authResult) {
                String authCode = authResult.getAuthCode();

                // The caller receives the code before the user id lookup starts, so it has the
                // code even if the lookup later fails.
                callback.callBackAuthcode(authCode);
                LogUtils2.i("--", "===authCode:" + authCode);
                requestAliPayUserId(authCode);
            }

            @Override
            public void onAuthFailed(AuthResult authResult) {
                ToastUtils.showToastSafe(UiMessages.authFailed);
            }
        });
    }

    /**
     * Builds the C140 request; the user field joins company and employee id with no separator, so
     * company "A1" and employee id "007" send "A1007".
     */
    private void requestAliPayUserId(String authcode) {
        GetAliPayUserIdReq req = new GetAliPayUserIdReq();
        GetAliPayUserIdReq.GetAliPayUserIdRequest request = new GetAliPayUserIdReq.GetAliPayUserIdRequest();
        request.setAuthcode(authcode);
        request.setMobile(userInfo.getMobile());
        request.setDev(DeviceUtils.getImei(activity, ""));
        request.setUser(userInfo.getCompany() + userInfo.getEmpid());
        request.setPaytype("1");
        request.setAccountname("");

        req.setData(request);
        aliPayUserIdRequest.sendPostStringAsyncRequest("C140", req, true);
    }

    /**
     * Sends the C038 bind with aliPayAccount, so it must run only after the C140 reply has set
     * that field; the device value here comes from the user record, not the IMEI used for C140.
     */
    private void bindAccount() {
        BindAccountReq req = new BindAccountReq();
        req.setData(new BindAccountReq.BindAccountRequest(userInfo.getMobile(),
                userInfo.getDev1(), userInfo.getCompany(), userInfo.getEmpid(), aliPayAccount));
        bindAccountRequest.sendPostStringAsyncRequest("C038", req, true);
    }

    private HttpTask2 aliPayUserIdRequest;

    private HttpTask2 createAliPayUserIdRequest() {
        return new HttpTask2<GetAliPayUserIdReq, GetAliPayUserIdRes>(activity) {

        @Override
        public void onTrueMsg(GetAliPayUserIdReq req, GetAliPayUserIdRes res) {
            GetAliPayUserIdRes.GetAliPayUserIdResponse response = res.getBody();

            // Both the body and its data must be present; a body without data takes the failure
            // branch.
            if (CommonUtils2.notNull(response) && CommonUtils2.notNull(response.getData())) {
                GetAliPayUserIdRes.AliPayUserModel aliPayUserModel = response.getData();

                aliPayAccount = aliPayUserModel.getAliaccount();
                // The key "key_ali_pay_user_id" receives the company account, while "pay_account"
                // receives the Alipay account.
                SharedPrefs.getInstance().setValue("key_ali_pay_user_id", aliPayUserModel.getCompanyaccount());
                SharedPrefs.getInstance().setValue("pay_account", aliPayAccount);

                // The bind is asynchronous, so bindSuccess below fires before the C038 reply is
                // known and does not confirm the bind.
                bindAccount();

                bindCallback.bindSuccess(aliPayAccount, aliPayUserModel.getCompanyaccount());
            } else {
                bindCallback.bindFailed();
                // Shows the server remark when the body carries one, otherwise the generic
                // request-failed message.
                ToastUtils.showToastSafe(response == null || StringUtils2.isEmpty(response.getRemark()) ? UiMessages.requestDataFailed : response.getRemark());
            }
        }

        @Override
        public void onFalseMsg(GetAliPayUserIdReq req, GetAliPayUserIdRes res) {
            // Transport-level failures only toast; bindCallback is not notified here or in
            // onErrorMsg.
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public void onErrorMsg(GetAliPayUserIdReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
        };
    }

    private HttpTask2 bindAccountRequest;

    private HttpTask2 createBindAccountRequest() {
        return new HttpTask2<BindAccountReq, BindAccountRes>(activity) {

        @Override
        public void onTrueMsg(BindAccountReq req, BindAccountRes res) {
            BindAccountRes.BindAccountResponse response = res.getBody();

            // A reply without a body or a result leaves the activity open and shows nothing.
            if (CommonUtils2.notNull(response) && CommonUtils2.notNull(response.isResult())) {
                // Both outcomes finish with RESULT_OK; a refused bind can be told apart only by
                // its non-null, empty data Intent, whereas success sets no data.
                if (response.isResult()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.showToastSafe("帐号绑定失败");
                    // Clears the flag held through setIsGuoguoInited before the activity finishes.
                    CommonUtils2.setIsGuoguoInited(false);

                    Intent data = new Intent();
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        }

        @Override
        public void onErrorMsg(BindAccountReq req) {
            super.onErrorMsg(req);
            ToastUtils.showToastSafe("帐号绑定失败");
        }
        };
    }

    /**
     * Receives the auth code and the outcome of the C140 lookup; bindSuccess gets the Alipay
     * account first, then the company account.
     */
    public interface BindCallback {

        void callBackAuthcode(String authcode);

        void bindSuccess(String aliAccount, String companyAccount);

        void bindFailed();
    }
}
