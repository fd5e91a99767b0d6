package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局 setLayoutRes 并在 getView(位置, 条目, 父布局, ViewHolder) 中绑定数据
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected Context mContext;
    private List<T> data = new ArrayList<T>();

    public MyBaseAdapter(Context context) {
        this.context = mContext = context;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(setLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    protected abstract int setLayoutRes();

    protected abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    /**
     * 按 id 缓存条目中的控件
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(View convertView, int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }
    }
}
