package com.prisalin.clddst.basecommon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局 RecyclerView 适配器基类：子类按 viewType 提供布局与 ViewHolder
 */
public abstract class YDPMultipleRecycleViewAdapter<T> extends RecyclerView.Adapter<YDPBaseViewHolder> {
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    protected OnViewClickListener mOnViewClickListener;

    public YDPMultipleRecycleViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * viewType 对应的布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * viewType 对应的 ViewHolder
     */
    public abstract YDPBaseViewHolder getViewHolder(Context context, View view, int viewType);

    @Override
    public YDPBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return getViewHolder(mContext, view, viewType);
    }

    @Override
    public void onBindViewHolder(final YDPBaseViewHolder holder, int position) {
        holder.bindData(mData.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemClickListener != null && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 替换全部数据
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据（加载更多）
     */
    public void addBottom(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

    /**
     * 条目点击、长按回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, YDPBaseViewHolder holder, int position);

        boolean onItemLongClick(View view, YDPBaseViewHolder holder, int position);
    }

    /**
     * 条目内控件点击回调
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
