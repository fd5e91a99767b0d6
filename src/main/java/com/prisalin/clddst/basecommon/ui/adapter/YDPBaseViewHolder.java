package com.prisalin.clddst.basecommon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目 ViewHolder 基类
 */
public abstract class YDPBaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;

    public YDPBaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * 绑定条目数据
     */
    public abstract void bindData(T data, int position);
}
