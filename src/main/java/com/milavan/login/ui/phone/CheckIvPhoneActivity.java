/*
 * Verifies the user's identity with an SMS code sent to a known number, reusing the
 * PhoneLoginActivity layout. The caller supplies the phone, security code and login id, and has
 * already sent the code, so the countdown starts at once and the phone field is locked. The
 * entered code is submitted with CheckIvInfoVerifyRequest, and the outcome goes to a static
 * Boolean callback. Any close without a result reports false to that callback.
 */
package com.milavan.login.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.login.api.request.enterprise.CheckIvInfoVerifyRequest;
import com.milavan.login.service.callback.Action;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

public class CheckIvPhoneActivity extends PhoneLoginActivity {

    private static final String KEY_SECURATECODE = "KEY_SECURATECODE";
    private static final String KEY_PHONE = "KEY_PHONE";
    private static final String KEY_LOGIN_ID = "KEY_LOGIN_ID";

    /**
     * Static, so only the most recent action() caller is notified. It is set to null once it has
     * been called.
     */
    private static Action<Boolean> _callback = null;

    /**
     * Unlike ChangPhoneActivity, this always launches, even when its arguments are null.
     * checkCodeAndLogin rejects a null securityCode or loginId later.
     */
    public static void action(Context context, String phoneNumber, String securityCode,
                              String loginId, Action<Boolean> callback) {
        _callback = callback;
        Intent intent = new Intent(context, CheckIvPhoneActivity.class);
        intent.putExtra("title", "核验手机号");
        intent.putExtra("desc", "为了您的账号安全，需要您输入短信验证码以核验您的身份");
        intent.putExtra("btn_text", "完成核验");
        intent.putExtra(KEY_SECURATECODE, securityCode);
        intent.putExtra(KEY_LOGIN_ID, loginId);
        intent.putExtra(KEY_PHONE, phoneNumber);
        context.startActivity(intent);
    }


    /**
     * Filled only from the intent extra. Nothing on this screen sends a new code.
     */
    private String security_code = null;
    private String phone = null;
    private String loginId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        security_code = getIntent().getStringExtra(KEY_SECURATECODE);
        phone = getIntent().getStringExtra(KEY_PHONE);
        loginId = getIntent().getStringExtra(KEY_LOGIN_ID);
        initView();
    }

    private void initView() {
        edPhone.setText(phone);
        edPhone.setEnabled(false);
        // The countdown starts right away, without a send, because the code was sent before this
        // screen opened.
        startCount();
    }

    @Override
    protected void checkCodeAndLogin() {
        if (security_code == null || loginId == null) {
            Toast.makeText(this, "核身数据异常", Toast.LENGTH_LONG).show();
            return;
        }
        final String checkCode = edCode.getText().toString();
        if (TextUtils.isEmpty(checkCode)) {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog("核验中...");
            Flow.make()
                    .sub(new CheckIvInfoVerifyRequest(security_code, checkCode, loginId).startAction())
                    .sub(new SinkFlow<TopDataWrap<Boolean>>() {
                        @Override
                        public void end(TopDataWrap<Boolean> response) {
                            dismissProgressDialog();
                            // A response with null data counts as passed, just like true. Only an
                            // explicit false, or a null response, reports false.
                            if (response != null && (response.data == null || response.data)) {
                                if (_callback != null) {
                                    _callback.onAction(true);
                                }
                            } else {
                                if (_callback != null) {
                                    _callback.onAction(false);
                                }
                            }
                            // Cleared before finish() so that the overridden finish does not call
                            // the callback a second time with false.
                            _callback = null;
                            CheckIvPhoneActivity.this.finish();
                        }
                    })
                    .onError(new ErrorCallback() {
                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgressDialog();
                            // On error the screen stays open and the callback stays pending, so
                            // the user can correct the code and try again. An empty sub_msg shows
                            // an empty toast.
                            if (throwable instanceof TopException) {
                                TopException topException = (TopException) throwable;
                                TopError topError = topException.topError;
                                String message = TextUtils.isEmpty(topError.sub_msg) ? "" : topError.sub_msg;
                                Toast.makeText(CheckIvPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CheckIvPhoneActivity.this, "核验失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).flow();
        }
    }

    /**
     * Closes through finishWithoutCallback first. Then any callback still pending after a close
     * without a result gets false.
     */
    @Override
    public void finish() {
        finishWithoutCallback();
        if (_callback != null) {
            _callback.onAction(false);
        }
        _callback = null;
    }

}
