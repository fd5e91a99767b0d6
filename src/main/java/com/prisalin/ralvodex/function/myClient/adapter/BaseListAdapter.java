/*
 * Base list adapter that serves items straight from the supplied list and leaves row binding to
 * subclasses. getView asks ViewHolder2.get for a holder for this position and layout, passes it
 * and the item to convert, and returns the holder's view.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * <p>功能描述：列表适配器基类</p>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context = null;
    protected List<T> items = null;
    protected LayoutInflater inflater = null;
    protected int layoutId;

    /**
     * The list is kept by reference, so changes made to it appear after notifyDataSetChanged; a
     * null list makes getCount throw.
     */
    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = ViewHolder2.get(context, convertView, parent, layoutId,
                position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder2 viewHolder, T item, int position);
}
