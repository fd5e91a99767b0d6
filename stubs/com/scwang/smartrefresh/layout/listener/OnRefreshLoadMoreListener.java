// Stand-in for SmartRefreshLayout 1.x OnRefreshLoadMoreListener: both refresh and load-more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
