package com.milavan.wireless.cdss.utils;

/**
 * 异常上报适配器
 */
public interface ExceptionReporterAdapter {

    void reportException(String tag, Throwable t);
}
