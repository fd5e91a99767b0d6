package com.prisalin.ralvodex.common.ui.tools;

import android.content.Context;
import android.graphics.Color;

/**
 * 状态栏
 */
public class StatusBarManager {

    public static final int COLOR_TRANSPARENT = Color.TRANSPARENT;

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
