package com.prisalin.ralvodex.common.ui.view.contrarywind.listener;

/**
 * 滚轮选中项改变
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
