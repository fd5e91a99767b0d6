/*
 * Static helpers that read strings, arrays, dimensions, colors, drawables and the configuration
 * through one Context stored by init. Every getter goes through getContext, so init must run
 * before any of them. Otherwise the stored Context is null and the lookup throws a
 * NullPointerException. The one exception is the format-string overload of getString, which needs
 * no Context.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class ResUtils {

    /**
     * Held statically for the life of the process. Whichever Context was passed to init last is
     * the one every lookup uses.
     */
    private static Context mContext;

    //保存Context，供后续获取资源使用
    public static void init(Context context) {
        mContext = context;
    }


    private static Context getContext() {
        //为了方便外部调用，提供获取Context对象的方法
        return mContext;
    }

    public static Resources getResource() {
        //为了方便外部调用，提供获取Resources对象的方法
        return getContext().getResources();
    }

    /**
     * 为了方便外部调用此资源的String类型
     *
     * @param resId 资源id
     * @return String类型的资源
     */
    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    /**
     * Fills the resource's format string with formatArgs, so a resource "%d items" with argument 3
     * gives "3 items".
     */
    public static String getString(int resId, Object... formatArgs) {

        return getResource().getString(resId, formatArgs);
    }

    /**
     * Formats a literal pattern rather than a resource, using the device's default locale, which
     * decides digits and decimal separators.
     */
    public static String getString(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * 为了方便外部调用此资源的String[]类型
     *
     * @param resId 资源id
     * @return String[]类型的资源
     */
    public static String[] getStringArr(int resId) {
        return getResource().getStringArray(resId);
    }

    /**
     * 为了方便外部调用此资源的int[]类型
     *
     * @param resId 资源id
     * @return int[]类型的资源
     */
    public static int[] getIntArr(int resId) {
        return getResource().getIntArray(resId);
    }

    /**
     * 为了方便外部调用此资源的Dimension类型
     * eg:dp、sp、pt、px
     *
     * @param resId 资源id
     * @return 一个没有单位的值
     */
    public static float getDimension(int resId) {
        // Returns the value already scaled to pixels as a float, so 10dp on a density of 1.5 gives
        // 15.0.
        return getResource().getDimension(resId);
    }

    /**
     * 把尺寸类型转换为PX
     *
     * @param resId 资源id
     * @return 像素int值
     */
    public static int getDimensionPixelOffset(int resId) {
        // The fraction is cut off, not rounded, so 10.7px becomes 10.
        return getResource().getDimensionPixelOffset(resId);
    }

    /**
     * 为了方便外部调用此资源的颜色
     *
     * @param resId 资源id
     * @return 颜色的值
     */
    public static int getColor(int resId) {
        // Unlike the other getters, color lookup passes the stored Context to ContextCompat
        // instead of going through getResource.
        return ContextCompat.getColor(getContext(), resId);
    }

    /**
     * 为了方便外部调用此资源的Drawable
     *
     * @param resId 资源id
     * @return Drawable资源
     */
    public static Drawable getDrawable(int resId) {
        return getResource().getDrawable(resId);
    }

    public static Configuration getConfiguration() {
        return getResource().getConfiguration();
    }
}
