package com.prisalin.clddst.common.ui.widget.layout.listener;

import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;

/**
 * 下拉刷新回调
 */
public interface YDPOnRefreshListener {
    void onRefresh(YDPRefreshLayout refreshLayout);
}
