/*
 * Static location helpers: great-circle distance, conversion between Baidu and Gaode coordinates,
 * a distance test against a stored limit, reading back the last stored Baidu fix, and checks of
 * location providers and permissions. getBaiduLocation parses the "location_baidu" string that
 * GetBDLocationManager.defaultLocationSuccess writes. The service, permission and settings methods
 * get their Context from YDUtils.getTopActivityOrApp.
 */
package com.prisalin.ralvodex.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.ActivityCompat;

import com.prisalin.ralvodex.common.db.SPController;

/**
 * Description 获取位置工具类
 *
 */
public class GetLocationUtil {

    /**
     * Radius in metres, so getDistance returns metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;  //地球半径

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算两经纬度之间的距离
     *
     * @param lng1 第一组经度
     * @param lat1 第一组纬度
     * @param lng2 第二组经度
     * @param lat2 第二组纬度
     * @return 返回的距离，单位（m）
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {

        // Haversine formula: s is the central angle in radians, then scaled by the radius.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals, e.g. 12.345678 m becomes 12.3457 m.
        s = Math.round(s * 10000d) / 10000d;
        return Math.abs(s);
    }

    /**
     * 将百度地图定位坐标系转化为高德地图坐标系
     *
     * @param bd_lat 百度纬度
     * @param bd_lon 百度经度
     * @return
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double gg_lat;
        double gg_lon;
        // Removes fixed offsets, then applies small angle and radius corrections in polar form;
        // gaoDeToBaidu applies the opposite corrections in reverse order.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        // 52.35987755982988 = 3000 * PI / 180
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
        // Returned as [longitude, latitude], the reverse of the argument order.
        double[] doubleArr = new double[2];
        doubleArr[0] = gg_lon;
        doubleArr[1] = gg_lat;
        return doubleArr;
    }

    /**
     * 将高德坐标系转化为百度地图坐标系
     *
     * @param bd_lon 高德经度
     * @param bd_lat 高德纬度
     * @return 百度地图定位坐标系
     */
    public static double[] gaoDeToBaidu(double bd_lon, double bd_lat) {
        double gg_lat;
        double gg_lon;
        // The inputs are Gaode values despite the parameter names; the offsets are added after the
        // polar step, not removed before it.
        double x = bd_lon, y = bd_lat;
        // 52.35987755982988 = 3000 * PI / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        gg_lon = z * Math.cos(theta) + 0.0065;
        gg_lat = z * Math.sin(theta) + 0.006;
        double[] doubleArr = new double[2];
        doubleArr[0] = gg_lon;
        doubleArr[1] = gg_lat;
        return doubleArr;
    }

    /**
     * True only when the distance is strictly below the "locationLimit" preference (default 0). If
     * any argument is empty, the distance stays 0, so the result is true only when the limit is
     * above 0. A parse error returns false.
     */
    public static boolean distanceCalculation(String alt1, String alo1,
                                              String alt2, String alo2) {
        double distance = 0;
        try {
            if (!TextUtils.isEmpty(alt1) && !TextUtils.isEmpty(alo1)
                    && !TextUtils.isEmpty(alt2)
                    && !TextUtils.isEmpty(alo2)) {

                double alto1 = Double.parseDouble(alt1);
                double alom1 = Double.parseDouble(alo1);


                double alto2 = Double.parseDouble(alt2);
                double alom2 = Double.parseDouble(alo2);

                distance = getDistance(alto1, alom1, alto2, alom2);

            }

            // Debug toast showing the measured distance and the limit.
            UIUtils.showToastDebug("距离" + distance + "米，设置" + SPController.getInstance().getValueint("locationLimit", 0) + "米");

            if (distance < SPController.getInstance().getValueint("locationLimit", 0)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 获取百度经纬度信息
     *
     */
    public static Pair<String, String> getBaiduLocation() {

        // Returned when the preference is missing, malformed or zero.
        Pair<String, String> defltValuePair = new Pair<>("0.0", "0.0");

        // The default text follows the stored latitude|longitude|altitude|address layout.
        String locationStr = SPController.getInstance().getValue("location_baidu", "0.0|0.0|0.0| ");

        if(CommonUtil.notNull(locationStr)) {

            String locationArr[] = locationStr.split("\\|");
            // A parse failure is caught silently and falls through to the default pair.
            try {
                // At least three fields are needed; the altitude itself is never read.
                if (locationArr.length > 2 &&
                        !TextUtils.isEmpty(locationArr[0]) && !TextUtils.isEmpty(locationArr[1])) {

                    // Returns (longitude, latitude), swapped from the stored order; a zero in
                    // either field shows a toast and gives the default.
                    if (!"0.0".equals(locationArr[0]) && !"0.0".equals(locationArr[1])
                            && Double.parseDouble(locationArr[0]) != 0.0 && Double.parseDouble(locationArr[1]) != 0.0) {
                        return new Pair<>(locationArr[1], locationArr[0]);
                    } else {
                        com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("获取经纬度信息失败");
                    }
                }
            } catch (Exception e) {
            }
        }
        return defltValuePair;
    }

    /**
     * 判断定位权限是否关闭
     *
     * @return
     */
    public static boolean closeLocation() {
        // True means location is unusable: service off (with a toast) or either permission
        // missing. False only when a provider is on and both permissions are granted.
        if (isLocServiceEnable()) {
            if ((ActivityCompat.checkSelfPermission(YDUtils.getTopActivityOrApp(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(YDUtils.getTopActivityOrApp(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        } else {
            UIUtils.showToastSafe("手机位置信息未打开，请打手机开定位功能");
        }
        return true;
    }

    /**
     * 判断位置服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable() {
        LocationManager locationManager = (LocationManager) YDUtils.getTopActivityOrApp().getSystemService(YDUtils.getTopActivityOrApp().LOCATION_SERVICE);
        // GPS定位
        boolean isgps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean isnetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Counts as enabled if either the GPS or the network provider is on.
        boolean isLocServiceEnable = isgps || isnetwork;
        return isLocServiceEnable;
    }

    /**
     * 跳转到位置服务设置页面
     *
     */
    public static void gotoLocServiceSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is required when the context is the Application rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YDUtils.getTopActivityOrApp().startActivity(intent);
    }
}
