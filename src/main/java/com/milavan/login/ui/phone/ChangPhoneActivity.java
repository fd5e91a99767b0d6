/*
 * Changes or binds the account's phone number through an SMS code, reusing the layout and fields
 * of PhoneLoginActivity. The flow is: send a code with the session and phone, which stores a
 * security_code; then submit that code with the SMS code the user typed. If the server reports
 * sub_code 313, the user can force the change. After any success, the new number is written into
 * every account of the current session and the static callback gets it. Closing the screen without
 * success reports onFail to the same callback.
 */
package com.milavan.login.ui.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.milavan.login.LoginManager;
import com.milavan.login.api.request.ChangePhoneRequest;
import com.milavan.login.api.request.ChangePhoneSendCodeRequest;
import com.milavan.login.api.request.ForceChangePhoneRequest;
import com.milavan.login.api.response.LoginByAuthCodeResponse;
import com.milavan.login.data.EnterpriseSession;
import com.milavan.login.data.PersonalSession;
import com.milavan.login.data.Session;
import com.milavan.login.service.callback.Action;
import com.milavan.login.support.CNLog;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.milavan.ui.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Iterator;
import java.util.Map;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.ProcessFlow;
import workflow.branch.SinkFlow;

/**
 * Text on the screen depends on whether the caller is changing the phone or binding one for the
 * first time.
 */
@NBSInstrumented
public class ChangPhoneActivity extends PhoneLoginActivity {

    private static final String KEY_SESSION = "KEY_SESSION";

    /**
     * Does nothing at all when session is empty, and in that case the callback is neither stored
     * nor called. Otherwise the callback is kept in a static field, so a later call replaces any
     * earlier pending one.
     */
    public static void action(Context context, String session, boolean isChangePhone, Action<String> callback) {
        if (!TextUtils.isEmpty(session)) {
            _callback = callback;

            Intent intent = new Intent(context, ChangPhoneActivity.class);

            if (isChangePhone) {
                intent.putExtra("title", "修改手机号");
                intent.putExtra("desc", "请输入手机号与验证码修改手机号");
                intent.putExtra("btn_text", "确定");
            } else {
                intent.putExtra("title", "绑定手机");
                intent.putExtra("desc", "您的支付宝尚未绑定手机，请输入短信验证码完成绑定");
                intent.putExtra("btn_text", "绑定");
            }

            intent.putExtra(KEY_SESSION, session);
            context.startActivity(intent);
        }
    }

    /**
     * Static and shared by all instances. It is cleared after it is called, so each callback gets
     * at most one of onAction and onFail.
     */
    private static Action<String> _callback = null;

    private String session = null;

    /**
     * The number the last code was actually sent to, recorded only when the send succeeds.
     * updatePhone writes this value, not whatever the phone field holds later.
     */
    private String phone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = getIntent().getStringExtra(KEY_SESSION);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == com.milavan.login.R.id.bt_protocol) {
            LoginManager.instance().getLoginService().showPrivacy(this);
        } else if (id == com.milavan.login.R.id.bt_login) {
            checkCodeAndLogin();
        } else if (id == com.milavan.login.R.id.bt_send) {
            // A send click is ignored while the countdown from the previous send is still running.
            if (isCounting) {
            } else {
                sendLoginCheckCode();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void sendLoginCheckCode() {
        final String phone = edPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(session)) {
            Toast.makeText(this, "Session不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // On success, both security_code and the phone are recorded together before the
            // countdown starts. A response with no security_code counts as a failure.
            Flow.make().sub(new ChangePhoneSendCodeRequest(session, phone).startAction())
                    .ui(new ProcessFlow<TopDataWrap<LoginByAuthCodeResponse>>() {
                        @Override
                        public void process(TopDataWrap<LoginByAuthCodeResponse> response) {
                            if (response.data != null && response.data.security_code != null) {
                                security_code = response.data.security_code;
                                ChangPhoneActivity.this.phone = phone;
                                ChangPhoneActivity.this.startCount();
                            } else {
                                showErrorDialog("发送验证码失败");
                            }
                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            ChangPhoneActivity.this.handleLoginException(throwable);
                        }
                    }).flow();
        }
    }

    @Override
    protected void checkCodeAndLogin() {
        final String checkCode = edCode.getText().toString();
        if (TextUtils.isEmpty(security_code) || TextUtils.isEmpty(checkCode)) {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(session)) {
            Toast.makeText(this, "Session为空", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog("登录中...");
            Flow.make()
                    .sub(new ChangePhoneRequest(session, security_code, checkCode).startAction())
                    .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                        @Override
                        public void end(TopDataWrap<Boolean> response) {
                            // Success requires a non-null response whose data is Boolean true. A
                            // false or null data value shows an error dialog instead.
                            if (response != null && response.isDataOk() && response.data != null && response.data) {
                                updatePhone();
                            } else {
                                dismissProgressDialog();
                                showErrorDialog("获取IV_Token失败");
                            }
                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                            if (throwable instanceof TopException) {
                                TopException topException = (TopException) throwable;
                                TopError topError = topException.topError;
                                // sub_code 313 opens the grab dialog and keeps the same session
                                // and codes for the forced request. Every other error goes to the
                                // generic handler.
                                if ("313".equals(topError.sub_code)) {
                                    showPhoneUsedDialog(session, security_code, checkCode,
                                            TextUtils.isEmpty(topError.sub_msg) ? "抢占失败" : topError.sub_msg);
                                    return;
                                }
                            }
                            handleLoginException(throwable);
                        }
                    }).flow();
        }
    }

    /**
     * The positive button retries as a forced change. The negative button has no listener
     * attached.
     */
    private void showPhoneUsedDialog(final String session, final String securityCode, final String verifyCode, String message) {
        new CustomDialog.Builder(ChangPhoneActivity.this)
                .setTitle(com.milavan.login.R.string.cn_grab_title)
                .setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(com.milavan.login.R.string.cn_grab, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 抢占
                        doGrabPhone(session, securityCode, verifyCode);
                    }
                })
                .setNegativeButton(com.milavan.login.R.string.cn_change, null)
                .create().show();
    }

    /**
     * Uses the same success test as checkCodeAndLogin, but sends ForceChangePhoneRequest with the
     * values from the rejected attempt.
     */
    private void doGrabPhone(final String session, final String securityCode, final String verifyCode) {
        CNLog.i("loginByAuthCode is called.");
        showProgressDialog("抢占中...");
        Flow.make()
                .sub(new ForceChangePhoneRequest(session, securityCode, verifyCode).startAction())
                .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                    @Override
                    public void end(TopDataWrap<Boolean> response) {
                        dismissProgressDialog();
                        if (response != null && response.isDataOk() && response.data != null && response.data) {
                            updatePhone();
                        } else {
                            showErrorDialog("抢占失败");
                        }
                    }
                }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                dismissProgressDialog();
                handleLoginException(throwable);
            }
        }).flow();
    }

    /**
     * Does nothing if no send has succeeded yet. The activity then stays open and the callback
     * stays pending.
     */
    private void updatePhone() {
        final String phone = ChangPhoneActivity.this.phone;
        if (!TextUtils.isEmpty(phone)) {
            Session currentSession = LoginManager.instance().getSession();
            PersonalSession personalSession = currentSession.getPrimaryAccount();
            if (personalSession != null) {
                // The number is updated in the local session objects only: the primary account and
                // then each enterprise account.
                personalSession.userInfoDO.cpMobile = phone;
            }
            Map<String, EnterpriseSession> enterpriseSessionMap = currentSession.getEnterpriseAccounts();
            if (enterpriseSessionMap != null) {
                Iterator<EnterpriseSession> iterator = enterpriseSessionMap.values().iterator();
                while (iterator.hasNext()) {
                    iterator.next().userInfoDO.cpMobile = phone;
                }
            }
            //手机号更新成功的回调
            if (_callback != null) {
                _callback.onAction(phone);
                // Cleared before finish() so that the overridden finish does not also report a
                // cancellation.
                _callback = null;
            }
            finish();
        }
    }

    /**
     * Runs on every close, so a pending callback left by a close without success receives onFail
     * with code "-1106".
     */
    @Override
    public void finish() {
        super.finish();
        if (_callback != null) {
            _callback.onFail("-1106", "用户已取消");
        }
        _callback = null;
    }

}
