/*
 * Validates input for the verification dialog, forwards valid requests to a VerifyPhoneModel and
 * passes each outcome back to the view. The constructor needs the view because it registers itself
 * there through setPresenter.
 */
package com.milavan.sdk.common.widget.verify;

import com.milavan.sdk.common.util.Phones;

public class VerifyPhonePresenter implements VerifyPhoneContract.Presenter {


    VerifyPhoneContract.View view;
    VerifyPhoneContract.Model model;

    public VerifyPhonePresenter(VerifyPhoneContract.View view) {
        this.view = view;
        model = new VerifyPhoneModel();
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendVerifyCode(final String phone) {
        // An invalid number is reported to the view without calling the model. On success the view
        // receives a fixed message rather than the model's text.
        if (Phones.isValid(phone)) {
            model.requestVerifyCode(phone, new VerifyPhoneContract.SendVerifyListener() {
                @Override
                public void onSuccess(String s) {
                    view.onCodeSendSuccess("获取验证码成功");
                }

                @Override
                public void onFailure(String s) {
                    view.onError(s);
                }
            });
        } else {
            view.onError("手机号码有误");
        }
    }

    @Override
    public void verifyCode(final String phone, String code) {
        // The checks run in order: phone first, then code length. A valid phone with code "123"
        // reports the code error, and only codes of four or more characters reach the model, which
        // receives the code without the phone.
        if (!Phones.isValid(phone)) {
            view.onError("手机号码有误");
        } else if (code.length() < 4) {
            view.onError("验证码有误");
        } else {
            model.verifyCode(code, new VerifyPhoneContract.VerifyCodeListener() {
                @Override
                public void onSuccess(String s) {
                    view.onCodeVerifySuccess(s);
                }

                @Override
                public void onFailure(String s) {
                    view.onError(s);
                }
            });
        }
    }
}
