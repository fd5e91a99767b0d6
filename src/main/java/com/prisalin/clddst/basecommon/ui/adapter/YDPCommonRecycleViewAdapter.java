package com.prisalin.clddst.basecommon.ui.adapter;

import android.content.Context;
import android.view.View;

/**
 * 单一布局 RecyclerView 适配器
 */
public abstract class YDPCommonRecycleViewAdapter<T> extends YDPMultipleRecycleViewAdapter<T> {

    public YDPCommonRecycleViewAdapter(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract YDPBaseViewHolder getViewHolder(Context context, View view);

    @Override
    public int getLayoutId(int viewType) {
        return getLayoutId();
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context context, View view, int viewType) {
        return getViewHolder(context, view);
    }
}
