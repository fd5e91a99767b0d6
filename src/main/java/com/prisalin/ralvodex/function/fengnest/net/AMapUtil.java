package com.prisalin.ralvodex.function.fengnest.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.prisalin.ralvodex.function.fengnest.activity.RoutePlanActivity;
import com.prisalin.ralvodex.function.fengnest.net.response.FengNestExpressRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 高德地图相关的工具方法：坐标转换、时间文字、快递柜按距离排序、打开路线规划
 */
public class AMapUtil {

    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 秒数转为“x小时y分钟”
     */
    public static String getFriendlyTime(int second) {
        if (second > 3600) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            return hour + "小时" + minute + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * 标签原色、数量用橙色显示，如“大:3”
     */
    public static SpannableString setTextColor(String label, String value) {
        String count = value == null ? "" : value;
        SpannableString span = new SpannableString(label + count);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FD8904")), label.length(), span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 快递柜列表按与给定位置的距离由近到远排序，返回新的列表
     */
    public static List<FengNestExpressRes.DataBean> sortAddress(final String lat, final String lng,
                                                                List<FengNestExpressRes.DataBean> list) {
        List<FengNestExpressRes.DataBean> sorted = new ArrayList<>();
        if (list == null) {
            return sorted;
        }
        sorted.addAll(list);
        Collections.sort(sorted, new Comparator<FengNestExpressRes.DataBean>() {
            @Override
            public int compare(FengNestExpressRes.DataBean o1, FengNestExpressRes.DataBean o2) {
                double d1 = Double.parseDouble(MapDistance.getDistance(lat, lng, o1.getLatitude(), o1.getLongitude()));
                double d2 = Double.parseDouble(MapDistance.getDistance(lat, lng, o2.getLatitude(), o2.getLongitude()));
                return Double.compare(d1, d2);
            }
        });
        return sorted;
    }

    /**
     * 打开到快递柜的路线规划，并带上快递柜地址与大、中、小格口余量
     */
    public static void goToRouteActivity(Context context, double userLat, double userLon, FengNestExpressRes.DataBean details) {
        Intent intent = new Intent(context, RoutePlanActivity.class);
        intent.setAction("FengMapFragment");
        intent.putExtra("extra_user_lat", userLat);
        intent.putExtra("extra_user_lon", userLon);
        intent.putExtra("extra_point_lat", parse(details.getLatitude()));
        intent.putExtra("extra_point_lon", parse(details.getLongitude()));
        intent.putExtra("county_name", details.getAddress() + "," + details.getBigBoxCount() + ","
                + details.getMiddleBoxCount() + "," + details.getSmallBoxCount());
        context.startActivity(intent);
    }

    /**
     * 打开两点之间的路线规划
     */
    public static void goToRouteActivity(Context context, double userLat, double userLon, double pointLat, double pointLon) {
        Intent intent = new Intent(context, RoutePlanActivity.class);
        intent.putExtra("extra_user_lat", userLat);
        intent.putExtra("extra_user_lon", userLon);
        intent.putExtra("extra_point_lat", pointLat);
        intent.putExtra("extra_point_lon", pointLon);
        context.startActivity(intent);
    }

    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
