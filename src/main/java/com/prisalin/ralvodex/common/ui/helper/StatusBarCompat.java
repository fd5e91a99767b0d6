/*
 * Gathers static helpers. One adds a colored view, as tall as the system status bar, to an
 * activity's content on API 19 and above, and another reads that height. A third builds a random
 * id from today's date, and a fourth looks up an area code by county name.
 */
package com.prisalin.ralvodex.common.ui.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.util.Random;

public class StatusBarCompat {

    public static final int SHADOW_COLOR = Color.parseColor("#20000000");
    public static final int DEFAULT_COLOR = Color.parseColor("#f6d85f");
    public static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");

    /**
     * 沉浸式状态栏
     *
     * @param color    状态栏颜色值
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void compat(Activity activity, int color) {
        int statusColor = color;

        // Below API 19 nothing is added. -1 means no color was chosen and becomes SHADOW_COLOR,
        // but -1 is also the int value of opaque white, so white cannot be passed directly.
        if (Build.VERSION.SDK_INT >= 19) {
            if (statusColor == -1) {// 未设置颜色，使用默认阴影色
            	statusColor = SHADOW_COLOR;
            }

            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);

            View statusBarView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(statusColor);
            // Each call adds one more view, so calling this twice on one activity leaves two bars.
            decorView.addView(statusBarView, lp);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and the height returned is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    
    /**
     * 生成rid：当前日期加7位随机数字
     */
    public static String generateRid() {
    	String randomStr = "";
        Random random = new Random();
        // Seven digits of 0–9 each, leading zeros kept: draws of 0,4,9,3,8,1,7 give "0493817",
        // which goes after the date formatted with RID_DATE_FORMAT.
        for (int i = 0; i < 7; i++) {
            int dig = random.nextInt(10);
            randomStr += dig;
        }
        return DateUtils.getCurrentDate(DateUtils.RID_DATE_FORMAT) + randomStr;
    }
    
    /**
     * 根据区县，查询区县码
     */
    public static String getAreaCode(String area) {
    	 String code = "";
    	 // A null or empty area skips the database and returns an empty string.
    	 if (!TextUtils.isEmpty(area)) {
			code = AddressDatabase.getInstance(ToastUtils.getContext()).getAreaCode(area);
		 }
    	 return code;
    }


}
