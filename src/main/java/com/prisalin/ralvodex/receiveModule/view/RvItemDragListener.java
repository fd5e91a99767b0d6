package com.prisalin.ralvodex.receiveModule.view;

/**
 * 列表项拖动换位的回调，由适配器实现
 */
public interface RvItemDragListener {
    void onItemDragChange(int srcPos, int targePos);
}
