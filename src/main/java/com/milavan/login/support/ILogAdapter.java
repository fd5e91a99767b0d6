package com.milavan.login.support;

/**
 * 登录 SDK 日志的输出适配器
 */
public interface ILogAdapter {

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
