/*
 * Holds the tag data for a flow layout and has the subclass build each tag view. It tracks one
 * selected index and reports changes through a single registered Runnable.
 */
package com.prisalin.sms_sdk.msg.view.flowLayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器，记录一个选中下标（-1 为未选中）。
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    /**
     * -1 means nothing is selected; setSelected does no range check.
     */
    private int mSelected = -1;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setOnDataChangedListener(Runnable listener) {
        mOnDataChanged = listener;
    }

    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    /**
     * 选中 position 并刷新
     */
    public void setSelected(int position) {
        // Selecting the same index again still triggers a refresh.
        mSelected = position;
        notifyDataChanged();
    }

    public int getSelected() {
        return mSelected;
    }
}
