package com.prisalin.ralvodex.common.ui.helper;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 页面窗口设置：开启硬件加速（网页内容需要）
 */
public class WindowFlagsHelper {

    private final View view;
    private final Activity activity;

    public WindowFlagsHelper(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void setFlags() {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
