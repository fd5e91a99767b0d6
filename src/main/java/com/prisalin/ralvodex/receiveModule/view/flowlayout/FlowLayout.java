package com.prisalin.ralvodex.receiveModule.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;

/**
 * 揽件模块的流式布局（标签自动换行），与 BGAFlowLayout 相同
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
