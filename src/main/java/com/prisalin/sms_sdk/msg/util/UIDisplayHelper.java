package com.prisalin.sms_sdk.msg.util;

import android.content.Context;

/**
 * 屏幕显示相关
 */
public class UIDisplayHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
