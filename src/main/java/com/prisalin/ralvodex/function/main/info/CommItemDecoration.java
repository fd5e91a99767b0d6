/*
 * RecyclerView divider of a given color and thickness (in pixels) drawn below each item of a
 * vertical list.
 */
package com.prisalin.ralvodex.function.main.info;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 分割线高度 */
    private final int mSpace;

    private CommItemDecoration(int color, int space) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mSpace = space;
    }

    /**
     * 创建竖直列表的分割线
     */
    public static CommItemDecoration createVertical(Context context, int color, int space) {
        return new CommItemDecoration(color, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mSpace, mPaint);
        }
    }
}
