package com.milavan.sdk.common.util;

import com.milavan.sdk.CourierSDK;
import com.milavan.wireless.locus.SimpleLocation;

import java.util.Locale;

public class DistanceUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in metres.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * The distance from the latest known location as "350m" or "1.2km"; empty when no location is
     * known.
     */
    public static String getDisntaceENByLatestLocation(double latitude, double longitude) {
        SimpleLocation location = CourierSDK.instance().getLatestLocation();
        if (location == null) {
            return "";
        }
        double meters = getDistance(location.getLatitude(), location.getLongitude(), latitude, longitude);
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
