package com.prisalin.ralvodex.common.scanner;

import com.prisalin.ralvodex.function.distribution.rebuild.bean.RebuildResultBean;

/**
 * 扫码结果回调接口：除字符串结果外，还可回调扫描结果对象
 */
public interface ScanResultListener extends com.prisalin.ralvodex.common.scan2.ScanResultListener {
    /**
     * 回调方法
     *
     * @param isSuccess         是否成功
     * @param rebuildResultBean 扫描结果对象
     */
    void scanResult(boolean isSuccess, RebuildResultBean rebuildResultBean);
}
