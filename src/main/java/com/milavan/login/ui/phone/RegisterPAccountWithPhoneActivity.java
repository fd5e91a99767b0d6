/*
 * Verifies an SMS code for binding a phone and then logs in with the result, reporting to one
 * static callback. action stores the callback and starts the screen only when a non-empty session
 * is given. sendLoginCheckCode asks for a code and keeps the returned security_code, and
 * checkCodeAndLogin trades that code plus the user's input for an iv_token. doLogin exchanges the
 * iv_token and authCode for a personal login, and doGrabPhone forces that login. Success hands the
 * response to the callback and clears it, while any other exit through finish reports
 * cancellation, so the caller hears back once.
 */
package com.milavan.login.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.request.ForceLoginByAuthCodeRequest;
import com.milavan.login.api.request.LoginByIVTokenFromAlipayRequest;
import com.milavan.login.api.request.enterprise.RegisterCheckMobileCodeRequest;
import com.milavan.login.api.request.enterprise.RegisterPAccountSendCodeRequest;
import com.milavan.login.api.response.CheckMobileCodeResponse;
import com.milavan.login.api.response.LoginByAuthCodeResponse;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.milavan.login.service.callback.Action;
import com.milavan.login.support.CNLog;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.ProcessFlow;
import workflow.branch.SinkFlow;

/**
 * 注册支付宝账号时，校验短信验证码界面
 */
public class RegisterPAccountWithPhoneActivity extends PhoneLoginActivity {
    private static final String KEY_SESSION = "KEY_SESSION";

    // 注册完成后需要通过回调通知等待的界面
    private static Action<PersonalLoginResponse> _callback = null;

    private String session = null;

    /**
     * 启动绑定手机界面，注册完成后通过回调通知调用者
     *
     * @param context
     * @param session  授权码，为空时不启动界面
     * @param callback 结果回调
     */
    public static void action(Context context, String session, Action<PersonalLoginResponse> callback) {
        if (!TextUtils.isEmpty(session)) {
            // The callback is static, so every instance of this screen shares it and a later call
            // replaces one that has not been answered yet; it is stored only when the screen is
            // actually started.
            _callback = callback;
            Intent intent = new Intent(context, RegisterPAccountWithPhoneActivity.class);
            intent.putExtra("title", "绑定手机");
            intent.putExtra("desc", "您的支付宝尚未绑定手机，请输入短信验证码完成绑定");
            intent.putExtra("btn_text", "绑定");
            intent.putExtra("auth_code", session);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = getIntent().getStringExtra(KEY_SESSION);
    }

    //注册系列请求

    @Override
    protected void sendLoginCheckCode() {
        String phone = edPhone.getText().toString();
        // An empty number stops here with a toast, so no request is sent.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Flow.make().sub(new RegisterPAccountSendCodeRequest(phone).startAction())
                .ui(new ProcessFlow<TopDataWrap<LoginByAuthCodeResponse>>() {
                    @Override
                    public void process(TopDataWrap<LoginByAuthCodeResponse> topDataWrap) {
                        // A reply with no data or no security_code counts as a failure even though
                        // no error was raised; only a non-null security_code is stored, and
                        // checkCodeAndLogin refuses to run until it is set.
                        if (topDataWrap.data == null || topDataWrap.data.security_code == null) {
                            showErrorDialog("发送验证码失败");
                        } else {
                            security_code = topDataWrap.data.security_code;
                            // The countdown starts only once a code was actually issued.
                            startCount();
                        }
                    }
                }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                // Transport or server errors go to the inherited shared handler.
                handleLoginException(e);
            }
        }).flow();
    }

    // 小号注册核心，用验证码换取IV_TOKEN，然后登录
    @Override
    protected void checkCodeAndLogin() {
        String code = edCode.getText().toString();
        // Both the typed code and the security_code from sendLoginCheckCode are needed; a missing
        // security_code means no code was requested yet, so either gap gets the same prompt.
        if (TextUtils.isEmpty(security_code)
                || TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog is closed here only on failure; on success it stays open and
            // doLogin carries on under it.
            showProgressDialog("登录中...");
            Flow.make().sub(new RegisterCheckMobileCodeRequest(code, security_code).startAction())
                    .ui(new SinkFlow<TopDataWrap<CheckMobileCodeResponse>>() {
                        @Override
                        public void end(TopDataWrap<CheckMobileCodeResponse> topDataWrap) {
                            if (topDataWrap == null || !topDataWrap.isDataOk()) {
                                dismissProgressDialog();
                                showErrorDialog("获取IV_Token失败");
                            } else {
                                // doLogin checks the token for emptiness itself, so an OK reply
                                // with a blank iv_token still ends in an error dialog.
                                doLogin(topDataWrap.data.iv_token, true);
                            }
                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            handleLoginException(e);
                        }
                    })
                    .flow();

        }
    }

    @Override
    protected void doLogin(final String iv_token, boolean grabPhone) {
        if (TextUtils.isEmpty(iv_token)) {
            dismissProgressDialog();
            showErrorDialog("IV_TOKEN为空");
        } else {
            // authCode is not declared in this class, so it comes from the parent screen; without
            // it the login request cannot be built and the flow stops with the dialog closed.
            if (TextUtils.isEmpty(authCode)) {
                dismissProgressDialog();
                showErrorDialog("AUTH_CODE为空");
                return;
            }

            final BaseRequest<PersonalLoginResponse> request = new LoginByIVTokenFromAlipayRequest(iv_token, authCode);
            Flow.make().sub(request.startAction()).
                    ui(new SinkFlow<TopDataWrap<PersonalLoginResponse>>() {
                        @Override
                        public void end(TopDataWrap<PersonalLoginResponse> topDataWrap) {
                            if (topDataWrap == null || !topDataWrap.isDataOk()) {
                                dismissProgressDialog();
                                showErrorDialog("登录失败,登录菜鸟个人账号失败");
                            } else {
                                onRegisterSuccess(topDataWrap.data);
                            }
                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable error) {
                            dismissProgressDialog();
                            // Sub code 313 means the phone number is already in use; in that case,
                            // and only while authCode is non-empty, the user gets a dialog
                            // carrying the server's sub_msg, and the return skips the generic
                            // handleLoginException.
                            if (error instanceof TopException) { //错误码313时提示手机号已被使用
                                TopError topError = ((TopException) error).topError;
                                if ("313".equals(topError.sub_code) && !TextUtils.isEmpty(authCode)) {
                                    showPhoneUsedDialog(iv_token, authCode, topError.sub_msg);
                                    return;
                                }
                            }
                            handleLoginException(error);
                        }
                    })
                    .flow();
        }
    }

    @Override
    protected void doGrabPhone(String iv_token, String authCode) {
        CNLog.i("loginByAuthCode is called.");

        showProgressDialog("抢占中...");
        // Argument order here is authCode then iv_token, the reverse of
        // LoginByIVTokenFromAlipayRequest.
        Flow.make().sub(new ForceLoginByAuthCodeRequest(authCode, iv_token).startAction())
                .ui(new SinkFlow<TopDataWrap<PersonalLoginResponse>>() {
                    @Override
                    public void end(TopDataWrap<PersonalLoginResponse> topDataWrap) {
                        // The dialog is closed before the result is checked; only a reply that
                        // passes isDataOk and carries data finishes the screen through
                        // onRegisterSuccess.
                        dismissProgressDialog();
                        if (topDataWrap.isDataOk() && topDataWrap.data != null) {
                            onRegisterSuccess(topDataWrap.data);
                        }
                    }
                }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                handleLoginException(e);
            }
        }).flow();
    }

    // 注册成功，通知调用者(等待界面),依然需要finish返回到起始Activity
    private void onRegisterSuccess(PersonalLoginResponse result) {
        // 通知调用者
        if (_callback != null) {
            _callback.onAction(result);
        }

        // 释放回调，finish时不再通知取消
        _callback = null;

        // 退出界面
        finish();
    }

    // 退出界面时若回调仍在，通知调用者已取消
    @Override
    public void finish() {
        // The screen is closed first; the cancellation report follows only if onRegisterSuccess
        // has not already used the callback, such as when the user leaves before success, which
        // yields onFail("-1106", ...).
        finishWithoutCallback();
        //返回错误码和错误信息
        if (_callback != null) {
            _callback.onFail("-1106", "用户已取消");
        }
        // Clearing means repeated finish calls report at most once.
        _callback = null;
    }
}
