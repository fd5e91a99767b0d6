package com.prisalin.ralvodex.common.util;

import android.annotation.SuppressLint;
import android.os.Build;

import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 屏幕与设备信息
 */
public class ScreenUtils2 {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth() {
        return UIUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * M7 等手持终端的设备序列号
     */
    @SuppressLint("HardwareIds")
    public static String getM7_SN() {
        return Build.SERIAL;
    }
}
