/*
 * Wraps one inflated root view and caches its child views by id in a SparseArray. Each id is
 * looked up with findViewById only once. The setters all go through getView, so they share the
 * cache and assume the id exists under the root. Where a setter casts to TextView, the id must
 * refer to a TextView.
 */
package com.prisalin.ralvodex.receiveModule.view.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 万能的ViewHolder
 */


public class ViewHolder {
    private View convertView;
    //按控件id缓存已查找到的控件
    private SparseArray<View> views;

    /**
     * Private, so instances are made only through create.
     */
    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        // A missing id stores null, which looks the same as a cache miss, so findViewById runs
        // again on the next call.
        if (v == null) {
            v = convertView.findViewById(viewId);
            views.put(viewId, v);
        }
        // The cast is unchecked; a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) v;
    }

    /**
     * Throws ClassCastException if the id refers to a view that is not a TextView.
     */
    public void setText(int viewId, String msg) {
        ((TextView) getView(viewId)).setText(msg);
    }

    //设置字体颜色
    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    //设置背景
    public void setBackgroundResource(int viewId, int resId) {
        // A missing id leaves getView returning null, so this call and those below would throw
        // NullPointerException.
        getView(viewId).setBackgroundResource(resId);
    }

    //设置背景颜色
    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

}
