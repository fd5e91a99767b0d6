/*
 * Callback through which a RebuildSignScanBean result from sign scanning or sign detail is handed
 * back to the listener's implementer.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;

/**
 * 签收明细或签收扫描相关数据返回监听
 */
public interface SignScanAndDetailListener {

    void callBack(RebuildSignScanBean rebuildSignScanBean);
}
