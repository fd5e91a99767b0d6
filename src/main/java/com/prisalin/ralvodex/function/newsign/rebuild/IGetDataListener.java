package com.prisalin.ralvodex.function.newsign.rebuild;

/**
 *
 * 获取数据回调
 */
public interface IGetDataListener {
    /**
     * 获取数据 成功
     */
    void getDataSuccess();

    /**
     * 获取数据 失败
     */
    void getDataFail();

}
