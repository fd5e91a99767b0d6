/*
 * Generic list adapter that holds a backing list and one row layout id, and hands each row to the
 * subclass's convert together with a reused CommonHolder. Every update method changes the list and
 * then calls notifyDataSetChanged so the attached list view redraws.
 */
package com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisalin.ralvodex.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    private int layoutId;

    public CommonAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the adapter can be built with
        // null data.
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(List<T> data) {
        // A null argument is ignored rather than clearing the rows, so the previous data stays on
        // screen.
        if (data == null) {
            return;
        }
        this.mDatas = data;
        notifyDataSetChanged();
    }

    public void updateStatus(int position, T data) {
        mDatas.set(position, data);

        notifyDataSetChanged();
    }

    public void updateData(int position, T data) {
        // When the list is null or empty, the item becomes the only element of a new list and
        // position is ignored. Otherwise it is inserted at position, shifting later rows down by
        // one.
        if (ListUtils.isEmpty(mDatas)) {
            List<T> newData = new ArrayList<T>();
            newData.add(data);
            mDatas = newData;
        } else {
            mDatas.add(position, data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the list view recycles a row, convertView carries the holder from its earlier use.
        // convert therefore has to set every field it shows, or old values from that earlier row
        // remain.
        CommonHolder viewHolder = CommonHolder.get(layoutId, position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(CommonHolder holder, T item);
}
