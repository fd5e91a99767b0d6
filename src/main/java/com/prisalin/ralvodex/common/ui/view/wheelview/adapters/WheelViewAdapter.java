/*
 * Contract a wheel view uses to learn how many items it has and to get each item's view, or an
 * empty filler view, reusing a recycled view when one is passed, plus registration of
 * DataSetObserver instances for data changes.
 */
package com.prisalin.ralvodex.common.ui.view.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * 获取Item View
     *
     * @param position    item位置
     * @param convertView 重使用View
     * @param parent      父View
     * @return item view
     */
    View getItem(int position, View convertView, ViewGroup parent);

    /**
     * 获取空Item View （该方法会在重用view初始化时被调用）
     *
     * @param convertView 重使用View
     * @param parent      父View
     * @return empty item view, or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
