package com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：子类给出条目布局，在 getView 里通过 ViewHolder 缓存并取控件
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private View mEmptyView;

    public MyBaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @param emptyView 列表为空时显示、有数据时隐藏的视图
     */
    public MyBaseAdapter(Context context, View emptyView) {
        this(context);
        this.mEmptyView = emptyView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract int setLayoutRes();

    protected abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    public void remove(T item) {
        mList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(setLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(View convertView, int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }
    }
}
