package com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview;

/**
 * 可下拉刷新、上拉加载的内容控件
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
