package com.prisalin.ralvodex.function.order.popwindow.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel 的视图适配器.
 */
public interface WheelViewAdapter {

    /**
     * 获取wheel中的数据项数。
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取当前项的视图。
     * 指定的项目视图不应用于其他组件。
     *
     * @param index       项目索引
     * @param convertView 可重用的视图
     * @param parent      父视图，可以是一个空白格
     * @return wheel项的视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取要显示在项目之前和之后的空项的视图。
     * 此方法可以返回null项目之前或之后的空位。
     *
     * @param convertView 可重用的视图
     * @param parent      父视图，可以是一个空白格
     * @return 空项的视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 寄存器一个观察员在适配器数据改变的时候收到通知
     *
     * @param observer 数据集观察员
     * @see #unregisterDataSetObserver(DataSetObserver)
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消一个观察员注册在适配器
     *
     * @param observer 数据集观察库
     * @see #registerDataSetObserver(DataSetObserver)
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
