package com.milavan.wireless.cdss.utils;

/**
 * 日志输出适配器，设置后 CDSS 日志交给它输出
 */
public interface LogAdapter {

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable t);
}
