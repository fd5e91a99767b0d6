/*
 * Callback that reports a handover sheet result as an id and an error string.
 */
package com.prisalin.ralvodex.function.newsign.rebuild;

public interface HandoverSheetCallBack {
    /**
     *  交接单
     * @param id  id
     * @param error 错误
     */
    void batchSignFinish(String id, String error);
}
