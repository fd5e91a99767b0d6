package com.milavan.sdk.common.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.milavan.sdk.CourierSDK;

public class ScreenUtils {

    private static DisplayMetrics metrics() {
        Context context = CourierSDK.instance().getApplicationContext();
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    /**
     * The screen's width (x) and height (y) in pixels.
     */
    public static Point getScreenSize() {
        DisplayMetrics dm = metrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
