package com.milavan.wireless.cdss.utils;

import com.milavan.wireless.cdss.CDSS;

/**
 * 埋点：成功/失败交给 CDSS 的 MonitorListener，并记日志
 */
public class Tracer {

    private static final Tracer INSTANCE = new Tracer();

    public static Tracer getInstance() {
        return INSTANCE;
    }

    private Tracer() {
    }

    public void success(String point) {
        CDSSLogger.i("TRACE", "{} success", point);
        if (CDSS.getMonitorListener() != null) {
            CDSS.getMonitorListener().onSuccess(point);
        }
    }

    public void fail(String point, String errorCode, String errorMsg) {
        CDSSLogger.w("TRACE", "{} fail, errorCode={}, errorMsg={}", point, errorCode, errorMsg);
        if (CDSS.getMonitorListener() != null) {
            CDSS.getMonitorListener().onFailed(point, errorCode, errorMsg);
        }
    }
}
