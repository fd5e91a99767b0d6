package com.prisalin.ralvodex.common.scan2;

/**
 * 扫码结果回调接口
 */
public interface ScanResultListener {
    /**
     * 回调方法
     *
     * @param isSuccess 是否成功
     * @param result    扫描结果
     */
    void scanResult(boolean isSuccess, String result);
}
