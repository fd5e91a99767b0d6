/*
 * LinearLayoutManager whose scrolling can be switched off, for lists placed inside another
 * scrolling container (for example a wallet page that scrolls as a whole).
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CommonLinearLayoutManager extends LinearLayoutManager {

    /** 是否允许滚动，默认允许 */
    private boolean isScrollEnabled = true;

    public CommonLinearLayoutManager(Context context) {
        super(context);
    }

    public CommonLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
