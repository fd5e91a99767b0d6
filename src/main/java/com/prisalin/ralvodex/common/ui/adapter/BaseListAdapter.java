/*
 * Abstract list adapter that holds a list of items and refreshes attached views after each change
 * that took effect. Subclasses supply a layout id and bindView. getView inflates that layout once
 * per row, stores a ViewHolder2 in the row's tag and passes the holder on, so bindView can cache
 * child lookups in it. The add and remove helpers change the same list object that setData
 * installed and getData returns, so any caller holding that list sees the changes too.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisalin.ralvodex.common.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
    /**
     * Used as the log tag when getItem catches an exception.
     */
    public String tag = this.getClass().getSimpleName();
    protected Context context;
    /**
     * Starts as an empty ArrayList. setData stores the caller's reference as-is, so this can
     * become null or any List the caller passes.
     */
    protected List<T> data = new ArrayList<T>();
    protected View headerView;

    public BaseListAdapter(Context context)
    {
        this.context = context;
    }

    public BaseListAdapter(Context context, View headerView)
    {
        this.context = context;
        this.headerView = headerView;
    }

    /**
     * The list is not copied. If the caller later changes it directly, views only catch up at the
     * next notifyDataSetChanged.
     */
    public void setData(List<T> data)
    {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return (data == null) ? 0 : data.size();
    }

    /**
     * An out-of-range position, or any other failure, is logged under tag and returns null instead
     * of throwing.
     */
    @Override
    public T getItem(int position)
    {
        T o = null;
        try
        {
            o = (data == null) ? null : data.get(position);
        } catch (Exception e)
        {
            LogUtils2.e(tag, "getItem", e);
        }
        return o;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, or 0 when there is no list.
        return (data == null) ? 0 : position;
    }

    /**
     * A null observer is skipped instead of being passed to the superclass.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        if (observer != null)
        {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * removeAll drops every element equal to any element of the argument and needs data to be
     * non-null. Views are refreshed only when something was removed.
     */
    public void remove(List<T> dataDeleted)
    {
        if (dataDeleted != null && data.removeAll(dataDeleted))
        {
            this.notifyDataSetChanged();
        }
    }

    public void remove(T dataDeleted)
    {
        if (data != null && data.remove(dataDeleted))
        {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Passes the list to its own removeAll, which empties it: [a, b] becomes []. An already empty
     * list triggers no refresh.
     */
    public void clear()
    {
        this.remove(data);
    }

    public void add(T order)
    {
        if (data != null && data.add(order))
        {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other add methods, this one refreshes whenever a list exists. A location outside
     * 0..size makes the list throw IndexOutOfBoundsException.
     */
    public void add(int location, T order)
    {
        if (data != null)
        {
            data.add(location, order);
            this.notifyDataSetChanged();
        }
    }

    /**
     * An empty argument leaves the list unchanged, so addAll returns false and no refresh happens.
     */
    public void add(List<T> orders)
    {
        if (orders != null && data.addAll(orders))
        {
            this.notifyDataSetChanged();
        }
    }

    public void add(int location, List<T> orders)
    {
        if (orders != null && data != null && data.addAll(location, orders))
        {
            this.notifyDataSetChanged();
        }
    }

    public List<T> getData()
    {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder2 viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(getLayoutId(),
                    null);
            convertView.setTag(viewHolder);
        } else
        {
            // A recycled row brings back its holder through the tag, so views cached on earlier
            // binds are reused.
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        return bindView(position, convertView, parent, viewHolder);
    }

    protected abstract int getLayoutId();

    protected abstract View bindView(int position, View convertView,
                                     ViewGroup parent, final ViewHolder2 holder);

    /**
     * Per-row cache that maps child view ids to views, so findViewById runs once per id.
     */
    public static class ViewHolder2
    {
        public SparseArray<View> views;

        public ViewHolder2()
        {
            views = new SparseArray<View>();
        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails with ClassCastException
         * at the caller. An id that is not found caches null, and the search is repeated on every
         * call.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View convertView, int viewId)
        {
            View view = views.get(viewId);
            if (view == null)
            {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }

}
