/*
 * Measures the grid against a very large AT_MOST height, so it reports the full height of every
 * row instead of limiting itself to the height its parent offers.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 描述：定制的grid View
 */
public class YDPCustomGridView extends GridView
{
    public YDPCustomGridView(Context context)
    {
        super(context);
    }

    public YDPCustomGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public YDPCustomGridView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以最大可用高度（AT_MOST）测量，使所有行都完整显示
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifting right by two keeps the size within the 30 bits MeasureSpec leaves for size,
        // since the top two bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                                     View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
