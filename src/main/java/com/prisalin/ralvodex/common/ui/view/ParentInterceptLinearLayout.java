package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截子控件触摸事件的 LinearLayout：整行只响应自身的点击
 */
public class ParentInterceptLinearLayout extends LinearLayout {

    public ParentInterceptLinearLayout(Context context) {
        super(context);
    }

    public ParentInterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
