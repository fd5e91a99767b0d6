/*
 * Shows a row of indicator dots in which at most one is marked selected. init replaces all
 * children with pointCount inflated dot views and clears the selection. select then unmarks the
 * previously selected child and marks the new one, and mCurrentPosition tracks the choice between
 * calls.
 */
package com.prisalin.ralvodex.function.mine.liveness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prisalin.ralvodex.R;

/**
 * Function: 引导点选择器 <br>
 */
public class PointSelectorView extends LinearLayout {

    // 选择位置置空
    private int mCurrentPosition = -1;

    public PointSelectorView(Context context) {
        super(context);
    }

    public PointSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Function: 初始化数据  <br>
     */
    public void init(int pointCount) {
        // A count below 1 leaves the existing dots and selection untouched.
        if (pointCount < 1) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < pointCount; i++) {
            addView(createPointView());
        }
        // 选择位置置空
        mCurrentPosition = -1;
    }

    public void select(int position) {
        // Negative positions and the already selected position return early, so repeated calls
        // change nothing.
        if (position < 0) {
            return;
        }
        if (mCurrentPosition == position) {
            return;
        }
        // 清除上一个选中标志
        if (mCurrentPosition > -1) {
            View oldItemView = getChildAt(mCurrentPosition);
            oldItemView.setSelected(false);
        }
        // 选中当前位置
        View newItemView = getChildAt(position);
        newItemView.setSelected(true);
        mCurrentPosition = position;
    }

    private View createPointView() {
        // The view is inflated without a parent; addView in init attaches it.
        return inflate(getContext(), R.layout.item_point, null);
    }

}
