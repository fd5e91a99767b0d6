package com.milavan.wireless.cdss;

/**
 * 数据刷新监听器：同一 Topic 的多次更新在 refreshTime 毫秒内只刷新一次
 */
public interface DataUpdateRefreshListener {

    void onRefresh();

    /**
     * 防抖间隔（毫秒），不大于 0 时取 1000
     */
    int refreshTime();
}
