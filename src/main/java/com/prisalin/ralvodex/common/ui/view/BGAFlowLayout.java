package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.ralvodex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places children left to right and wraps them into rows. Every row except the last can be
 * stretched to fill the width.
 */
public class BGAFlowLayout extends ViewGroup {
    private List<FlowRow> rows = new ArrayList<>();

    private int horizontalSpacing;
    private int verticalSpacing;

    private boolean stretchRows = true;

    public BGAFlowLayout(Context context) {
        this(context, null);
    }

    public BGAFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGAFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSpacing(context);

        readAttributes(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    private void initSpacing(Context context) {
        // Defaults of 10dp each. XML attributes may override them.
        horizontalSpacing = dp2px(context, 10);
        verticalSpacing = dp2px(context, 10);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BGAFlowLayout);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            applyAttribute(a.getIndex(i), a);
        }
        a.recycle();
    }

    /**
     * The index is a position in R.styleable.BGAFlowLayout. The declared attribute order must
     * therefore be horizontal spacing, vertical spacing, then stretch.
     */
    private void applyAttribute(int index, TypedArray a) {
        if (index == 0) {
            horizontalSpacing = a.getDimensionPixelOffset(index, horizontalSpacing);
        } else if (index == 1) {
            verticalSpacing = a.getDimensionPixelOffset(index, verticalSpacing);
        } else if (index == 2) {
            stretchRows = a.getBoolean(index, stretchRows);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Rows are rebuilt on every measure. onLayout uses the rows from the last measure pass.
        rows.clear();
        FlowRow row = new FlowRow(widthSize);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // try to add the child to the current row
            if (!row.addChild(child)) {
                // if it didn't work, make a new row and add it there
                rows.add(row);
                row = new FlowRow(widthSize);
                row.addChild(child);
            }
        }

        // With no children, a single empty row is added, so the content height is just the
        // padding.
        if (!rows.contains(row)) {
            rows.add(row);
        }

        int heightSum = 0;
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            row = rows.get(i);
            heightSum += row.maxChildHeight;

            // Spacing goes only between rows. Rows of 30, 40 and 20 with spacing 10 give
            // 30+10+40+10+20 = 110, plus padding.
            if (i != rowCount - 1) {
                heightSum += verticalSpacing;
            }
        }

        // Under AT_MOST the content height is used as is and is not clamped to heightSize.
        setMeasuredDimension(widthSize, heightMode == MeasureSpec.EXACTLY ? heightSize : getPaddingTop() + heightSum + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int rowCount = rows.size();
        int y = getPaddingTop();

        for (int i = 0; i < rowCount; i++) {
            FlowRow row = rows.get(i);
            // The last row is never stretched, so a partly filled final row keeps its natural
            // widths.
            if (stretchRows && i != rowCount - 1) {
                row.layout(true, y);
            } else {
                row.layout(false, y);
            }
            y += row.maxChildHeight + verticalSpacing;
        }
    }

    /**
     * Private class to hold a list of views that can all fit in one row.
     */
    private class FlowRow {
        private List<View> children = new ArrayList<View>();
        private int maxChildHeight;
        private int committedWidth;
        private int tentativeWidth;
        private int availableWidth;

        public FlowRow(int parentWidth) {
            // The usable width excludes the left and right padding.
            availableWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        }

        /**
         * Adds a child to the list of views held by this FlowRow.
         *
         * @return true if the new child could be added to the FlowRow.
         * false if the new child does not fit in this FlowRow.
         */
        public boolean addChild(View child) {
            if (!wouldOverflow(child.getMeasuredWidth())) {
                children.add(child);
                // This relies on tentativeWidth, which wouldOverflow() set just before. Keep that
                // call first.
                committedWidth = tentativeWidth;
                int childHeight = child.getMeasuredHeight();
                maxChildHeight = maxChildHeight >= childHeight ? maxChildHeight : childHeight;
                return true;
            } else {
                return false;
            }
        }

        private boolean wouldOverflow(int measuredWidth) {
            // Add the spacing first:
            if (children.size() == 0) {
                // The first child in a row takes no leading spacing. With committed 100, spacing
                // 10 and a child of 50, the total becomes 160.
                tentativeWidth = committedWidth + measuredWidth;
            } else {
                tentativeWidth = committedWidth + horizontalSpacing + measuredWidth;
            }

            // A child that ends exactly at the available width still fits. The first child of a
            // row always fits, even when it is wider than the row.
            return children.size() > 0 && tentativeWidth > availableWidth;
        }

        public void layout(boolean allowStretch, int y) {
            int childCount = children.size();
            if (childCount == 0) {
                return;
            }

            int x = getPaddingLeft();
            int childWidth, childHeight;
            int remainingWidth = availableWidth - committedWidth;
            View child;
            int divisor = childCount;
            // The leftover width is split evenly with integer division. For example, 25 px over 2
            // children gives 12 each and leaves 1 px unused on the right.
            int dx = remainingWidth / divisor;
            int dy;
            for (int j = 0; j < childCount; j++) {
                child = children.get(j);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
                if (allowStretch) {
                    childWidth += dx;
                    // The stretched width is applied by measure and layout only, so later measure
                    // passes start from the child's natural width.
                    // dx is 0 when the row is already full, so no re-measure is needed then.
                    if (dx > 0) {
                        child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                    }
                }
                // Centres the child vertically with rounding. A row max of 40 and a child of 25
                // give 7.5 + 0.5, so an offset of 8.
                dy = (int) ((maxChildHeight - childHeight) / 2.0 + 0.5);
                child.layout(x, y + dy, x + childWidth, y + dy + childHeight);
                x += childWidth + horizontalSpacing;
            }
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
