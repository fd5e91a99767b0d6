package com.milavan.wireless.im.ui.util;

import android.view.MotionEvent;
import android.view.View;

public class DisplayUtil {

    /**
     * 触摸点（屏幕坐标）是否落在 view 内；view 为 null 或未显示时为 false
     */
    public static boolean isClickView(MotionEvent event, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
