/*
 * StaggeredGridLayoutManager whose scrolling can be switched off, like CommonLinearLayoutManager.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CommonStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /** 是否允许滚动，默认允许 */
    private boolean isScrollEnabled = true;

    public CommonStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
