package com.prisalin.clddst.common.ui.widget.layout.listener;

import com.prisalin.clddst.common.ui.widget.layout.api.YDPRefreshLayout;

/**
 * 上拉加载更多回调
 */
public interface YDPOnLoadMoreListener {
    void onLoadMore(YDPRefreshLayout refreshLayout);
}
