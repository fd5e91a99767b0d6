package com.prisalin.sms_sdk.msg.base.view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按 360dp 设计宽度重设页面 density，字体再乘系统字体缩放（fontScale）。
 */
public class WindowDensityUtil {

    private static final float DESIGN_WIDTH_DP = 360f;
    public static float fontScale = 1f;

    public static void setCustomDensity(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        float targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetDensity * fontScale;
        activityMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
    }
}
