/*
 * Draws a horizontal divider drawable below each attached RecyclerView child, spanning the list's
 * width inside its left and right padding. The drawable comes from the theme's listDivider
 * attribute or from a given resource, and setOffset skips a number of leading children.
 */
package com.milavan.sdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    private Drawable mDivider;
    /**
     * Index into the currently attached children, not adapter positions; with offset 1 the first
     * visible child gets no divider.
     */
    private int offset;

    public DividerItemDecoration(Context context) {
        // The typed array is recycled right after reading so its pooled storage is returned.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = offset; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child ending at 300 with a 4 pixel bottom margin and a 2 pixel tall
            // divider gets a divider from 304 to 306.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }
}
