package com.milavan.login.support;

import android.content.Context;

/**
 * 登录 SDK 用来保存会话等敏感数据的安全存储，由应用提供
 */
public interface ISecurityStorage {

    boolean persistString(Context context, String key, String value);

    String getString(Context context, String key);
}
