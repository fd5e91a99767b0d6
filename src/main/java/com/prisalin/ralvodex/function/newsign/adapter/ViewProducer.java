/*
 * Contract for a list item that makes its own RecyclerView holder: onCreateViewHolder builds it
 * from the parent, then onBindViewHolder fills that holder.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewProducer {
    /**
     * Single high bits, 1073741824 and 536870912, so the empty and header types differ from each
     * other and from any type below 536870912.
     */
    int VIEW_TYPE_EMPTY = 1 << 30;
    int VIEW_TYPE_HEADER = 1 << 29;

    /*
     * 使用创建的ViewHolder去绑定数据
     *
     * @param holder ViewHolder
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder);

    /*
     * 默认的空白页处理类
     */
    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {
        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /*
     * 使用父布局去创建ViewHolder
     *
     * @param parent 父布局
     * @return ViewHolder的子类
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
}
