package com.prisalin.ralvodex.common.ui.view.spinview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的旋转进度圈
 */
public class SpinView extends ProgressBar {

    public SpinView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
