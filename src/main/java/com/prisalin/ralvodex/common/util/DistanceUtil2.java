/*
 * Computes the great-circle distance between two points given in degrees, using the haversine
 * formula on a spherical Earth.
 */
package com.prisalin.ralvodex.common.util;

/**
 * 距离计算工具类
 * 
 */
public class DistanceUtil2 {
	/**
	 * Radius in kilometres; the result is converted to metres at the end.
	 */
	private static double earthRadius = 6378.137;

	/**
	 * 将角度转换为弧度
	 * @param d
	 */
	private static double toRadians(double d) {
		return d * Math.PI / 180;
	}
	
	/**
	 * 计算两点之间的距离
	 * @param lat_p1
	 * @param lng_p1
	 * @param lat_p2
	 * @param lng_p2
	 * @return 距离（米）
	 */
	public static double getDistance(double lat_p1, double lng_p1, double lat_p2, double lng_p2) {
		double radLat1 = toRadians(lat_p1);
		double radLat2 = toRadians(lat_p2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng_p1) - toRadians(lng_p2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * earthRadius;
		// Rounds to four decimal places of a kilometre, 0.1 m, before scaling.
		s = Math.round(s * 10000) / 10000.0;
		return s * 1000;
	}
}
