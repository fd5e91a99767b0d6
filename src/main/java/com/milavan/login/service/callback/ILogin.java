package com.milavan.login.service.callback;

import android.app.Activity;

import com.milavan.login.data.Session;

/**
 * 一种登录方式
 */
public interface ILogin {

    Activity getActivity();

    LoginCallback getCallback();

    void setCallback(LoginCallback callback);

    void login();

    interface LoginCallback {

        void onSuccess(Session session);

        void onFail(String code, String msg);

        void onCancel();
    }
}
