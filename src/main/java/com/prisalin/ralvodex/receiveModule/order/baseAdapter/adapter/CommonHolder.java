/*
 * Row holder that inflates a layout once, stores itself as that view's tag and caches child views
 * by id in a SparseArray. get either builds a new holder or recovers the tagged one from a
 * recycled convertView, updating only its position. The chainable setters all look up their view
 * through getView and return this, so an adapter's convert can chain several calls on one holder.
 */
package com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonHolder {
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private Context mContext;

    /**
     * 构造函数
     *
     * @param layoutId      布局文件id
     * @param position      位置
     * @param parent        父视图
     */
    public CommonHolder(int layoutId, int position, ViewGroup parent) {
        mContext = parent.getContext();
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Inflating with a null root means the layout's root layout params are not resolved
        // against parent.
        mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        // The tag is the only link from a recycled view back to its holder; get depends on it.
        mConvertView.setTag(this);
    }

    /**
     * 获取一个ViewHolder
     *
     * @param layoutId      布局文件id
     * @param position      位置
     * @param convertView   convertView为getView（）的convertView参数
     * @param parent        父视图
     * @return ViewHolder
     */
    public static CommonHolder get(int layoutId, int position, View convertView, ViewGroup parent) {
        CommonHolder holder = null;
        if (convertView == null) {
            holder = new CommonHolder(layoutId, position, parent);
        } else {
            // This requires that any recycled convertView was produced by this class, because the
            // tag is cast without a check.
            holder = (CommonHolder) convertView.getTag();
            // The cached child views stay valid here, because the same inflated view is being
            // reused.
            holder.mPosition = position;
        }
        return holder;
    }

    /**
     * 通过view的id获取对应的控件，如果没有则加入views
     * @param viewId    当前item视图id
     * @return view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // On a cache miss the view is looked up once with findViewById and stored. A stored null
        // still reads back as null, so an id that is absent from the layout is searched again on
        // every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a mismatch between the requested type and the real view class
        // only fails as a ClassCastException at the caller.
        return (T) view;
    }

    /**
     * 获取convertView
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 为TextView设置字符
     * @param viewId    textView视图id
     * @param text      要显示的字符串
     * @return          当前CommonHolder
     */
    public CommonHolder setText(int viewId, String text) {
        // Like the other setters, this assumes viewId exists in the row layout; otherwise getView
        // yields null and the next call throws.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为TextView设置Bg
     * @param viewId        textView视图id
     * @param resourceId    背景资源id
     * @return              当前CommonHolder
     */
    public CommonHolder setTextBackgroundResource(int viewId, int resourceId) {
        TextView view = getView(viewId);
        view.setBackgroundResource(resourceId);
        return this;
    }

    /**
     * 为ImageView设置图片
     * @param viewId    图片视图id
     * @param resId     图片资源id
     * @return          当前CommonHolder
     */
    public CommonHolder setImageResource(int viewId, int resId) {
        // ImageView is cast from the cached view, so the id must belong to an ImageView in this
        // layout.
        ImageView view = getView(viewId);
        view.setImageResource(resId);

        return this;
    }

    /**
     * 为ImageView设置背景
     * @param viewId    图片视图id
     * @param resId     背景资源id
     * @return          当前CommonHolder
     */
    public CommonHolder setBackgroundResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setBackgroundResource(resId);

        return this;
    }

    /**
     * 为ImageView设置图片
     * @param viewId    图片视图id
     * @param bm        要显示的图片
     * @return          当前CommonHolder
     */
    public CommonHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 仅查找ImageView，不加载url
     * @param viewId    图片视图id
     * @param url       图片路径
     * @return          当前CommonHolder
     */
    public CommonHolder setImageURI(int viewId, String url) {
        ImageView view = getView(viewId);
        return this;
    }

    /**
     * 获取位置
     * @return  位置
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 设置位置
     * @param position  位置
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }
}
