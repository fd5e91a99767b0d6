// Stand-in for the Wukong IM SDK's sign-in service. The IM service is not to be had: a sign-in is
// answered with onException on the main thread.
package com.alibaba.wukong.auth;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;

public class AuthService {

    private static final AuthService INSTANCE = new AuthService();

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void login(ALoginParam param, final Callback<AuthInfo> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onException("unavailable", "no IM service");
            }
        });
    }
}
