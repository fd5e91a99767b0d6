package com.milavan.one.hybrid.common.base;

import android.app.Activity;

/**
 * 登录适配器，由应用实现，供页面的登录模块调用
 */
public interface ILoginAdapter {

    boolean isLogin();

    void doLogin(Activity activity, IHybridCallback callback);

    /**
     * 已登录时也重新登录
     */
    void doForceLogin(Activity activity, IHybridCallback callback);

    void doLogout(Activity activity, IHybridCallback callback);
}
