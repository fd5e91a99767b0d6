/*
 * Static helpers for Android drawables that unwrap a BitmapDrawable, build a filled, bordered,
 * rounded shape, wrap two drawables into a pressed/normal selector and report a bitmap's memory
 * size. They share no state, and createDrawable output can be passed straight into createSelector.
 */
package com.prisalin.ralvodex.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

/**
 * 图形绘制方法封装Util
 */
public class DrawUtils {

    /**
     * 将Drawable转化为Bitmap
     * @param drabable
     * @return
     */
    public static Bitmap drawableToBitamp(Drawable drabable) {
        // Throws ClassCastException for any drawable that is not a BitmapDrawable.
        BitmapDrawable bd = (BitmapDrawable) drabable;
        return bd.getBitmap();
    }

    /**
     * 构建样式
     * @param bgColor 背景色
     * @param color 边框颜色
     * @param radius 圆角半径
     * @return
     */
    public static GradientDrawable createDrawable(int bgColor, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColor(bgColor);
        // The border width is fixed at 1 pixel; only its color can be configured.
        drawable.setStroke(1, color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 生成自定义样式选择器
     * @return
     */
    public static StateListDrawable createSelector(Drawable normalDrawable,
            Drawable pressDrawable) {

        StateListDrawable bg = new StateListDrawable();
        // States are matched in the order they are added, so the pressed-and-enabled entry must
        // come before the plain enabled one or it would never be chosen.
        bg.addState(new int[] {
                android.R.attr.state_pressed, android.R.attr.state_enabled }, pressDrawable);
        bg.addState(new int[] {
            android.R.attr.state_enabled }, normalDrawable);
        // The empty state set matches every remaining case, such as a disabled view, so that view
        // still shows the normal drawable.
        bg.addState(new int[] {},
                normalDrawable);

        return bg;
    }

    /**
     *获取Drawable的大小
     * @param drawable
     * @return
     */
    public static int getDrawableSize(Drawable drawable) {

        if (drawable == null)
            return 0;
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int bitmapByteCount = 0;
        // getByteCount is unavailable before API 12, so bytes per row times height is used
        // instead. A 100x50 ARGB_8888 bitmap gives 400 * 50 = 20000 either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmapByteCount = bitmap.getByteCount();
        } else {
            bitmapByteCount = bitmap.getRowBytes() * bitmap.getHeight();
        }
        return bitmapByteCount;
    }

}
