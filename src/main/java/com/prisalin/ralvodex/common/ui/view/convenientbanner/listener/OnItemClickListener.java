package com.prisalin.ralvodex.common.ui.view.convenientbanner.listener;

/**
 * 轮播页点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
