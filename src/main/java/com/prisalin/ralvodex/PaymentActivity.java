/*
 * Lets the user change the payment account tied to their login through an Alipay authorization.
 * The confirm button runs AliPayAuth, and a successful result's auth code is sent as request C140
 * through aliPayUserIdCallback. A positive reply stores the returned account names in
 * SettingsStore, shows the account and calls bindAccount. bindAccount sends request C038 through
 * RequestCaller, and OnTrigger matches the reply by bindReqId, finishing with RESULT_OK on
 * success.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.callback.RequestCallback;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.util.DeviceUtil;
import com.prisalin.ralvodex.base.util.ToastUtil;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.pay.alipay.AliPayAuth;
import com.prisalin.ralvodex.pay.alipay.AuthResult;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.account.BindAccountReq;
import com.prisalin.ralvodex.io.account.BindAccountRes;
import com.prisalin.ralvodex.io.account.QueryAccountRes;
import com.prisalin.ralvodex.io.receivemoney.GetAliPayUserIdReq;
import com.prisalin.ralvodex.io.receivemoney.GetAliPayUserIdRes;
import com.prisalin.ralvodex.view.TopBar;

import java.util.GregorianCalendar;

/**
 * 账号绑定页面
 */
public class PaymentActivity extends ActivityBase {

    private TextView payTimeView;

    private TextView accountView;

    private UserInfo currentUser;

    private int queryReqId;

    /**
     * Id of the pending bind request. OnTrigger compares each reply against it to tell the bind
     * answer apart.
     */
    private int bindReqId;

    private TopBar topBar;
    private Button confirmButton;

    /**
     * Filled from the C140 reply and then sent as the account in the bind request.
     */
    private String aliAccount;

    private RequestCallback aliPayUserIdCallback = new
            RequestCallback<GetAliPayUserIdReq, GetAliPayUserIdRes>(this) {
                @Override
                public void initDialog() {
                    super.initDialog();
                    // The progress dialog shows a binding message while C140 is in flight.
                    dialog.setMessage("正在绑定中...");
                }

                @Override
                public void onTrueMsg(GetAliPayUserIdReq req, GetAliPayUserIdRes res) {
                    // A reply without a body is ignored without showing anything to the user.
                    GetAliPayUserIdRes.GetAliPayUserIdResponse response = res.getBody();
                    if (response != null) {
                        if (response.isResult()) {
                            GetAliPayUserIdRes.AliPayUserModel user = response.getData();
                            aliAccount = user.getAliaccount();
                            // Both values are saved before bindAccount runs, so they stay stored
                            // even if the later bind fails.
                            SettingsStore.getInstance()
                                    .setValue("key_ali_pay_user_id", user.getCompanyaccount());
                            accountView.setText(aliAccount);
                            SettingsStore.getInstance()
                                    .setValue("pay_account", aliAccount);
                            bindAccount();
                        } else {
                            ToastUtil.showToastSafe(response.getRemark());
                        }
                    }
                }

                @Override
                public void onFalseMsg(GetAliPayUserIdReq req, GetAliPayUserIdRes res) {
                }
            };

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_payment);

        currentUser = CommonUtils.getCurrentUser();

        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("修改支付宝帐号");

        initViews();

        String account = SettingsStore
                .getInstance()
                .getValue("pay_account", "");
        accountView.setText(account);

    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
    }

    private void initViews() {

        payTimeView = (TextView) findViewById(R.id.pay_time);
        // AM_PM is 0 before noon, which selects the morning greeting; any other value selects the
        // afternoon one.
        if (new GregorianCalendar().get(GregorianCalendar.AM_PM) == 0) {
            payTimeView.setText("尊敬的支付宝会员，上午好");
        } else {
            payTimeView.setText("尊敬的支付宝会员，下午好");
        }

        accountView = (TextView) findViewById(R.id.id_account);
        confirmButton = (Button) findViewById(R.id.btn_true);

        accountView.setText(SettingsStore.getInstance().getValue("pay_account", ""));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAuth();
            }
        });

    }

    private void startAuth() {
        AliPayAuth aliPayAuth = new AliPayAuth(this);
        // A failed authorization only shows a toast, and no request is sent.
        aliPayAuth.auth(new AliPayAuth.AuthCallback() {
            @Override
            public void onAuthSuccess(AuthResult authResult) {
                // 获取回调参数
                String authCode = authResult.getAuthCode();

                requestAliPayUserId(authCode);
            }

            @Override
            public void onAuthFailed(AuthResult authResult) {
                ToastUtil.showToastSafe(Constants.AUTH_FAILED);
            }

        });
    }

    private void requestAliPayUserId(String code) {
        GetAliPayUserIdReq request = new GetAliPayUserIdReq();
        GetAliPayUserIdReq.GetAliPayUserIdRequest body = new GetAliPayUserIdReq.GetAliPayUserIdRequest();

        body.setAuthcode(code);
        // 登录名（手机号）
        body.setMobile(this.currentUser.getMobile());
        body.setDev(DeviceUtil.getImei(this, ""));
        // The user field joins the company and the employee id with no separator, so company A1
        // and employee 007 give A1007.
        body.setUser(this.currentUser.getCompany() + this.currentUser.getEmpid());
        body.setPaytype("1");
        body.setAccountname("");
        request.setData(body);

        // The reply arrives in aliPayUserIdCallback, which calls bindAccount only on a positive
        // result.
        aliPayUserIdCallback.sendPostStringAsyncRequest("C140", request, true);
    }

    /**
     * 异步绑定账号
     */
    private void bindAccount() {
        BindAccountReq req = new BindAccountReq();
        req.setData(new BindAccountReq.BindAccountRequest(currentUser.getMobile(), currentUser.getDev1(), currentUser.getCompany(), currentUser.getEmpid(), aliAccount));
        // The returned id is kept so that OnTrigger can pick out this reply.
        bindReqId = RequestCaller.getCaller().call("C038", req, true);
    }

    /**
     * called by caller, to receive message from listener
     */
    @Override
    public void OnTrigger(int triggerID, TriggerEvent evt) {
        super.OnTrigger(triggerID, evt);

        // The dialog is hidden for every trigger, before the reply id is checked.
        hideDialog();
        ResponseWrapper rw = (ResponseWrapper) evt.getObjParam();
        // A reply to the bind closes the screen with RESULT_OK only when both the envelope and the
        // body report success. Every other outcome shows the failure toast and keeps the screen
        // open.
        if (bindReqId == rw.getReqID()) {
            if (rw.getParam() != null && rw.getParam().isSuccess()) {
                BindAccountRes.BindAccountResponse response = (BindAccountRes.BindAccountResponse) rw.getParam().getBody();

                if (response != null) {
                    if (response.isResult()) {
                        showToast("帐号绑定成功", 1);
                        // After a successful bind, the flag is cleared through
                        // CommonUtils.setIsGuoguoInited(false) before the result is returned.
                        CommonUtils.setIsGuoguoInited(false);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        showToast("帐号绑定失败", 1);
                    }
                } else {
                    showToast("帐号绑定失败", 1);
                }
            } else {
                showToast("帐号绑定失败", 1);
            }
        } else if (queryReqId == rw.getReqID() && rw.getParam() != null && rw.getParam().isSuccess()) {
            QueryAccountRes.QueryAccountResponse response = (QueryAccountRes.QueryAccountResponse) rw.getParam().getBody();
            if (response == null || !response.isResult()) {
                return;
            }

            SettingsStore.getInstance().setValue("pay_account", response.getAccount());
            accountView.setText(response.getAccount());
        }

    }
}
