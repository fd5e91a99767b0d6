/*
 * Formats a distance given in kilometres as display text, and converts a point between Baidu and
 * Gaode map coordinates. Each converter takes longitude then latitude and returns a two-element
 * array in that same order; the two converters are approximate inverses.
 */
package com.prisalin.clddst.common.util;

import android.annotation.TargetApi;
import android.os.Build;

import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

import java.text.DecimalFormat;

public class MapUIUtils {


    /**
     * 转换距离信息，小于1公里转换为米，加单位m
     * 否则以公里显示，加单位km
     *
     * @param distance 距离
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static String convertCountToText(double distance) {
        String res = "";
        if (YDPUIUtils.notNull(distance)) {
            // "#.##" keeps at most two decimals and drops trailing zeros, so 0.5 becomes 500
            // metres and "500m", and 12.3456 becomes "12.35km".
            DecimalFormat df = new DecimalFormat("#.##");
            // Negative distances give an empty string, the same result as when the notNull check
            // fails.
            if (distance < 0) {
                res = "";
            } else if (distance < 1) {
                double newLight = 1000 * distance;
                res = df.format(newLight) + "m";
            } else {
                res = df.format(distance) + "km";
            }
        }
        return res;
    }

    /**
     * <p>方法描述:百度坐标地图编译转高德 </p>
     * <p>参数描述:bd_lon  百度地图坐标-X  bd_lat  百度地图坐标-Y </p>
     * <p>返回结果:double[]  res[x,y]</p>
     */
    public static double[] bdToGaoDe(double bd_lon, double bd_lat) {
        double[] gg_lat_lon = new double[2];
        // This is not pi itself but pi times 3000 over 180, the scale used inside the small sine
        // and cosine corrections.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // The fixed Baidu offset is removed first; the polar radius and angle are then nudged by
        // tiny terms before converting back to x and y.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gg_lat_lon[0] = (z * Math.cos(theta));
        gg_lat_lon[1] = (z * Math.sin(theta));
        return gg_lat_lon;
    }

    /**
     * <p>方法描述:高德地图编译转百度 </p>
     * <p>参数描述:gg_lon  高德地图坐标-X  gg_lat  高德地图坐标-Y </p>
     * <p>返回结果:double[]  res[x,y]</p>
     */
    public static double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // Mirrors bdToGaoDe: the corrections are added instead of subtracted, and the fixed offset
        // is added back last.
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }
}
