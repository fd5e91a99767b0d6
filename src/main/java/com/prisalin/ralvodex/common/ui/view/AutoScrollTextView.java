/*
 * A TextView that reports itself as focused at all times, so focus-dependent behaviour such as a
 * marquee can run without the view holding real focus.
 */
package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView
 */
public class AutoScrollTextView extends TextView {

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores the actual focus state and returns true.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
