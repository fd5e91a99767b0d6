/*
 * Generic row holder for list adapters. get either inflates a new row for layoutId and stores
 * itself as that view's tag, or takes the holder back out of a recycled view and updates its
 * position. getView caches child views by id in a SparseArray, so each id is looked up with
 * findViewById once per inflated row. Callers should pass the same layoutId for recycled views,
 * because a recycled holder keeps the layout it was built with.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 封装的ViewHolder
 */
public class ViewHolder {
    private SparseArray<View> mViews;//存放加载过的布局
    private int mPosition;//布局位置
    private View mConvertView;//布局对象


    /**
     * 构造方法
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Inflated against the parent so its layout params apply, but not attached, since the list
        // adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);//通过setTag将ViewHolder与布局关联
    }


    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // The tag must have been set by this class's constructor; the position is updated
            // because the row now shows another item.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }


    /**
     * 通过控件的id获取对应的控件，
     * 如果没有则加入mViews，再从mViews中获取
     * 省去了每次加载findViewById
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException in the caller.
        return (T) view;
    }

    /**
     * 返回布局
     */
    public View getConvertView() {
        return mConvertView;
    }
}
