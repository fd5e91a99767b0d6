package com.prisalin.ralvodex.function.fengnest.net;

import android.text.TextUtils;

/**
 * 两个经纬度之间的球面距离，单位米
 */
public class MapDistance {
    private static final double EARTH_RADIUS = 6378137.0; // 地球赤道半径，米

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 两点距离（米），四舍五入到整数，返回字符串；坐标为空或无法解析时为 "0"
     */
    public static String getDistance(String lat1Str, String lng1Str, String lat2Str, String lng2Str) {
        if (TextUtils.isEmpty(lat1Str) || TextUtils.isEmpty(lng1Str) || TextUtils.isEmpty(lat2Str) || TextUtils.isEmpty(lng2Str)) {
            return "0";
        }
        try {
            double lat1 = rad(Double.parseDouble(lat1Str));
            double lat2 = rad(Double.parseDouble(lat2Str));
            double a = lat1 - lat2;
            double b = rad(Double.parseDouble(lng1Str)) - rad(Double.parseDouble(lng2Str));
            double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
            return String.valueOf(Math.round(s * EARTH_RADIUS));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * 与 getDistance 相同
     */
    public static String Distance(String lat1, String lng1, String lat2, String lng2) {
        return getDistance(lat1, lng1, lat2, lng2);
    }
}
