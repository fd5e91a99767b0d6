package com.prisalin.ralvodex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 BGAFlowLayout 为同一个流式布局，供以此名引用的调用方使用
 */
public class FlowLayout extends BGAFlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
