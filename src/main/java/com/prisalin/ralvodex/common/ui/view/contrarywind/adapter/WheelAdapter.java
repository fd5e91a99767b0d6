package com.prisalin.ralvodex.common.ui.view.contrarywind.adapter;

/**
 * 滚轮数据
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
