package com.prisalin.clddst.basecommon.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：子类提供布局并在 getView 中填充条目
 */
public abstract class YDPBaseListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected ViewClickListener mViewClickListener;

    public YDPBaseListViewAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract int getLayoutRes();

    protected abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    public void setData(List<T> data) {
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.mViewClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    /**
     * 缓存条目内控件
     */
    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public View findView(View convertView, int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }

    /**
     * 条目内控件点击回调
     */
    public interface ViewClickListener {
        void onClick(View v, int position);
    }
}
