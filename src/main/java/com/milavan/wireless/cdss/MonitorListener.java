package com.milavan.wireless.cdss;

/**
 * 信道成功/失败的监控回调
 */
public interface MonitorListener {

    void onSuccess(String point);

    void onFailed(String point, String errorCode, String errorMsg);
}
