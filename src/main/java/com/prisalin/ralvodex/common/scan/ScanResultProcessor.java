package com.prisalin.ralvodex.common.scan;

/**
 * 扫描结果处理接口
 */
public interface ScanResultProcessor
{
    /**
     * 处理扫描结果
     *
     * @param scanResult 扫描结果
     */
    void processScanResult(String scanResult);
}
