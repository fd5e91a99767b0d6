package com.prisalin.ralvodex.function.order.popwindow.wheel;

/**
 * 监听器选择
 * <p>当当前项目被点击时，onItemClicked()方法被调用
 */
public interface OnWheelClickedListener {
    /**
     * 当前项目被单击时调用回调方法
     *
     * @param wheel 轮视图,其状态已经改变
     * @param item  点击项的索引
     */
    void onItemClicked(WheelView wheel, int item);
}
