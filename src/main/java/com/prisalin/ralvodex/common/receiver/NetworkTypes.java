/*
 * Holds three string labels for the mobile, Wi-Fi and no-network states.
 */
package com.prisalin.ralvodex.common.receiver;

public class NetworkTypes {
	public static String TYPE_MOBILE = "NET_MOBILE";
	public static String TYPE_WIFI = "NET_WIFI";
	public static String TYPE_NONE = "NET_NOT";
}
