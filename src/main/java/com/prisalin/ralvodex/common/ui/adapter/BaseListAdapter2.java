/*
 * Abstract list adapter that keeps a list of items, answers the BaseAdapter count, item and id
 * queries from it, and leaves row content to subclasses. getView inflates the subclass layout for
 * each new row, stores a ViewHolder2 as its tag, and passes both to bindView, where findView
 * caches child lookups by id. The add, remove and clear methods change the list in place but never
 * call notifyDataSetChanged, so callers must call it afterwards for the list view to redraw.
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

/**
 * 列表适配器<br>
 * 实现列表添加，删除，清除所有元素
 *
 * @param <T> 列表的数据类型
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter
{
    protected Context context;
    /**
     * Starts as an empty list, but setData stores the caller's own list object, so later changes
     * through either reference show up in both, and it may become null.
     */
    protected List<T> data = new ArrayList<T>();
    protected View view;
    public  String tag = getClass().getSimpleName();

    public void setData(List<T> data) {
        this.data = data;
    }

    public static class ViewHolder2
    {
        public SparseArray<View> views = new SparseArray<View>();


        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View parentView, int viewId)
        {
            // Each id's lookup result is kept in the sparse array, so a child found once is not
            // searched with findViewById again for this row; the cast is unchecked, so asking for
            // the wrong view type fails at the caller.
            View childView = views.get(viewId);
            if (childView == null)
            {
                childView = parentView.findViewById(viewId);
                views.put(viewId, childView);
            }
            return (T) childView;
        }

    }

    public BaseListAdapter2(Context context)
    {
        this.context = context;
    }

    public BaseListAdapter2(Context context, View view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public int getCount()
    {
        return (null == data ? 0 : data.size());
    }

    @Override
    public T getItem(int position)
    {
        T t = null;
        try
        {
            if (null != data)
            {
                // An out-of-range position throws here, and the exception is logged and turned
                // into a null result; for example, position 5 on a three-item list returns null.
                t = data.get(position);
            }
        }
        catch (Exception e)
        {
            LogUtils2.e(tag,"getItem",e);
        }

        return t;
    }
    @Override
    public long getItemId(int position)
    {
        return (null == data ? 0 : position);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        if (observer != null)
        {
            super.unregisterDataSetObserver(observer);
        }
    }

    public void remove(List datas)
    {
        if (null != datas)
        {
            if (data.removeAll(datas))
            {
            }
        }
    }

    public void remove(T datas)
    {
        if (null != data)
        {
            if (data.remove(datas))
            {
            }
        }
    }

    public void clear()
    {
        // Passing the list itself to removeAll empties it in place, so the same list object stays
        // in use.
        remove(data);
    }

    public void add(T t)
    {
        if (null != data)
        {
            if (data.add(t))
            {
            }
        }
    }

    public void add(int index, T t)
    {
        if (null != data)
        {
            data.add(index, t);
        }
    }

    public void add(List<T> newData)
    {
        if (null != newData)
        {
            if (data.addAll(newData))
            {

            }
        }
    }

    public void add(int index, List<T> newData)
    {
        if (null != newData && null != data)
        {
            if (data.addAll(index, newData))
            {

            }
        }
    }

    public List<T> getData()
    {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder2 holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder2();
            // A new holder is created only when a row is inflated, and recycled rows get back the
            // holder stored in their tag, so bindView always receives the holder that belongs to
            // the view it is given.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder2) convertView.getTag();
        }
        return bindView(position, convertView, parent, holder);
    }


    protected abstract int getLayoutId();

    protected abstract View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder);


}
