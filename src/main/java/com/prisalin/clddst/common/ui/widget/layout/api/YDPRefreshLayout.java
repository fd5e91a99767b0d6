package com.prisalin.clddst.common.ui.widget.layout.api;

/**
 * 刷新布局对外接口
 */
public interface YDPRefreshLayout {

    boolean autoRefresh();

    YDPRefreshLayout finishRefresh();

    YDPRefreshLayout finishLoadMore();
}
