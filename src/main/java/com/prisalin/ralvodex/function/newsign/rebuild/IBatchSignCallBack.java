package com.prisalin.ralvodex.function.newsign.rebuild;

/**
 *
 * 提交批量签收回调
 */
public interface IBatchSignCallBack {
    /**
     * 批量签收 本条完成
     */
    void batchSignFinish();
}
