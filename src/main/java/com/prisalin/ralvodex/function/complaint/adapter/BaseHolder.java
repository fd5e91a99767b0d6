/*
 * Holds one list row's inflated view and caches its child views by id, so repeated binds skip
 * findViewById. The holder is stored as the root view's tag, which lets get recover it when the
 * list hands back a recycled view. Each setter looks up a child by id, applies one change and
 * returns the holder so calls can be chained.
 */
package com.prisalin.ralvodex.function.complaint.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 投诉适配器视图处理类
 *
 */
public class BaseHolder {
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    public BaseHolder(int layoutId, int position, ViewGroup parent) {

        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        // The tag is how get finds this holder again; a convertView that was not inflated here
        // would make the cast in get fail.
        mConvertView.setTag(this);
    }

    /**
     * 得到一个ViewHolder对象
     */
    public static BaseHolder get(int layoutId, int position, View convertView,
                                 ViewGroup parent) {
        if (convertView == null) {
            return new BaseHolder(layoutId, position, parent);
        }
        BaseHolder holder = (BaseHolder) convertView.getTag();
        // A reused holder keeps its cached child views but must take the new row's position.
        holder.mPosition = position;
        return holder;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        // On a cache miss it falls back to findViewById once per id. The cast to T is unchecked,
        // so asking for the wrong widget type fails at the caller's assignment.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public BaseHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseHolder setTextBackgroundResource(int viewId, int resId) {
        TextView view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public BaseHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseHolder setBackgroundResource(int viewId, int resId) {
        // Casts to ImageView, so the id must name an ImageView even though any View has a
        // background.
        ImageView view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public BaseHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseHolder setImageURI(int viewId, String url) {
        ImageView view = getView(viewId);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }
}
