/*
 * Helpers for push messages. A message url has the form "ralvodex://route[?query]", for example
 * "ralvodex://sign/zhipaoassistant" or "ralvodex://grabbill?orderId=123": jxurl returns the route
 * ("sign/zhipaoassistant", "grabbill") and getOrderId the orderId query value. setBadge shows the
 * unread count on the launcher icon through the launcher badge broadcast.
 */
package com.prisalin.ralvodex.function.getui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PushUtil {

    private static final String SCHEME_SEPARATOR = "://";

    /**
     * 解析推送跳转模块：去掉协议头和参数部分
     */
    public static String jxurl(String url) {
        if (url == null) {
            return "";
        }
        String route = url;
        int schemeEnd = route.indexOf(SCHEME_SEPARATOR);
        if (schemeEnd >= 0) {
            route = route.substring(schemeEnd + SCHEME_SEPARATOR.length());
        }
        int queryStart = route.indexOf('?');
        if (queryStart >= 0) {
            route = route.substring(0, queryStart);
        }
        return route;
    }

    /**
     * 解析推送地址中的订单号 orderId，没有时返回空串
     */
    public static String getOrderId(String url) {
        if (url == null) {
            return "";
        }
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return "";
        }
        for (String param : url.substring(queryStart + 1).split("&")) {
            int eq = param.indexOf('=');
            if (eq > 0 && "orderId".equalsIgnoreCase(param.substring(0, eq))) {
                return param.substring(eq + 1);
            }
        }
        return "";
    }

    /**
     * 设置桌面图标角标数量，0 表示清除
     */
    public static void setBadge(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return;
        }
        ComponentName component = launchIntent.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }
}
