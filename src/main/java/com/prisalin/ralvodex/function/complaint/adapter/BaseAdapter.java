/*
 * Gives list views a generic adapter over a list of items. getView gets a BaseHolder for the row,
 * reusing the recycled view when there is one, and hands it with the item at that position to the
 * subclass's convert to fill in.
 */
package com.prisalin.ralvodex.function.complaint.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 投诉适配器基类
 *
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    /**
     * Shared with whoever passed the list in, and read directly by getCount and getItem;
     * subclasses may replace it, and it must never be null.
     */
    protected List<T> mDatas;
    private int layoutId;

    public BaseAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = BaseHolder.get(layoutId, position, convertView, parent);

        convert(holder, getItem(position));

        return holder.getConvertView();
    }

    public abstract void convert(BaseHolder holder, T t);
}
