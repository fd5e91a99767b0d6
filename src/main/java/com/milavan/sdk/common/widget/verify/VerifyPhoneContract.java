package com.milavan.sdk.common.widget.verify;

import com.milavan.sdk.common.BasePresenter;

/**
 * Verifying a phone number with a code sent to it.
 */
public interface VerifyPhoneContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onCodeSendSuccess(String msg);

        void onCodeVerifySuccess(String msg);

        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void sendVerifyCode(String phone);

        void verifyCode(String phone, String code);
    }

    interface Model {
        void requestVerifyCode(String phone, SendVerifyListener listener);

        void verifyCode(String code, VerifyCodeListener listener);
    }

    interface SendVerifyListener {
        void onSuccess(String msg);

        void onFailure(String msg);
    }

    interface VerifyCodeListener {
        void onSuccess(String msg);

        void onFailure(String msg);
    }
}
