/*
 * A contract that a touch callback drives: drag moves between positions, dismissal of a holder,
 * and the start and clearing of a holder's selection.
 */
package com.prisalin.ralvodex.function.main.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder srcHolder, int fromPosition, int toPosition);

    void onItemDismiss(RecyclerView.ViewHolder holder);

    // 选择状态改变
    void onItemSelect(RecyclerView.ViewHolder srcHolder);

    // 选择状态清空了
    void onItemClear(RecyclerView.ViewHolder srcHolder);

}
