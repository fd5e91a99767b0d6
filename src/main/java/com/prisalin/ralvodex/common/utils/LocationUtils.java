/*
 * Computes the great-circle distance between two latitude/longitude points with the haversine
 * formula and returns metres.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.Context;

import com.prisalin.ralvodex.common.util.LocationHelper;

public class LocationUtils {
    /**
     * The radius is in kilometres, so s stays in kilometres until the final multiply.
     */
    private static double EARTH_RADIUS = 6378.137;
    /**
     * 根据两位置的经纬度，来计算两地的距离（单位米）
     * @param lat1 位置1纬度
     * @param lng1 位置1经度
     * @param lat2 位置2纬度
     * @param lng2 位置2经度
     */
    public static double getDistance(double lat1 , double lng1 , double lat2,double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)+ Math.cos(radLat1) * Math.cos(radLat2)* Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places of a kilometre and then converts to metres. One degree of
        // latitude gives 111.3195 km, about 111319.5 m.
        s = Math.round(s * 10000) / 10000.0;
        return s*1000 ;
    }
    /**
     * 开始一次定位，结果以标题为 "locationInfo" 的事件发出
     */
    public static void getLocation(Context context) {
        new LocationHelper(context).startLocation();
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
