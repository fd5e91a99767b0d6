package com.prisalin.sms_sdk.msg.base.scan.scanner;

/**
 * 扫描结果回调
 */
public interface ScanResultListener {

    void scanResult(boolean isSuccess, String result);
}
