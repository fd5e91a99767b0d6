/*
 * Holds app-wide mutable static values that any code may read or overwrite: status, last latitude
 * and longitude, app code, token, debug flag and network error text.
 */
package com.prisalin.ralvodex.common.app.constant;

/**
 * App的全局变量
 *
 */
public class AppConstants {

    public static int status = 0;
    public static double latitude = 0;
    public static double longitude = 0;
    /**
     * app编码
     */
    public static String appCode = "ralvodex";

    /**
     * token值
     */
    public static String token = "";

    /**
     * 调试模式
     */
    public static boolean debugMode = false;

    /**
     * 网络错误提示
     */
    public static String networkError = UiMessages.networkError;


}
