package com.prisalin.ralvodex.function.order.popwindow.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted method is called when wheel view scrolling is started:
 * <li>User took the wheel
 * <li>Wheel is scrolled by timer. The scrolling is started from current wheel position to given item index
 * <p>The onScrollingFinished method is called when scrolling is finished:
 * <li>User just leaves wheel without scrolling
 * <li>Wheel completed scrolling from current position to centered item
 * <li>Wheel completed scrolling to needed item according to set current item
 */
public interface OnWheelScrollListener {

    /**
     * 开始滚动时调用回调方法
     *
     * @param wheel 滚动视图
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
