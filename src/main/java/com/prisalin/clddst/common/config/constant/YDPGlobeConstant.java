/*
 * Holds app-wide settings: identity strings, durations in milliseconds, route type numbers, the
 * WebView script bridge name, token error codes, page size and network timeouts. It also has a few
 * mutable static fields that act as global state shared across the process.
 */
package com.prisalin.clddst.common.config.constant;

/**
 * 全局常量
 */
public class YDPGlobeConstant {
    /**
     * 应用身份标识
     */
    public static final String APP_ID = "ydp_app";

    /**
     * 应用的UserAgent标识
     */
    public static final String APP_USER_AGENT_ID = "capp";

    /**
     * launch图显示时长
     */
    public static final int LAUNCH_DURATION = 1500;


    /**
     * 路线规划类型
     */
    public static final int ROUTE_TYPE_WALK=3;
    public static final int ROUTE_TYPE_RIDE=4;

    /**
     * WebView javaScript接口引用名
     */
    public static final String MY_JS_OBJECT_NAME = "YDJavascript";

    /**
     * web token 过期code
     */
    public static final String ERROR_CODE_TOKEN_OUT_OF_DATE = "NO_3DEX_4_TOKEN";
    public static final String ERROR_CODE_KEY_OUT_OF_DATE = "NO_PRIVATE_KEY_$_TOKEN";

    /**
     * 设备类型
     */
    public static final String DEVICE_TYPE = "android";

    /**
     * 每页条目数
     */
    public static final String PAGE_SIZE = "10";

    /**
     * 设定连接超时时长20秒
     */
    public static final long CONNECT_TIMEOUT = 20 * 1000L;

    /**
     * 设定读取超时时长20秒
     */
    public static final long READ_TIMEOUT = 20 * 1000L;

    /**
     * 设定写入超时时长20秒
     */
    public static final long WRITE_TIMEOUT = 20 * 1000L;


    /**
     * 连续定位时间间隔
     */
    public static final long LOCATION_TIME_SPACE = 5 * 1000L;

    public static final String ORDER_TYPE = "order_type";
    public static final String LOGIN_TYPE = "login_type";
    /**
     * These are not final, so any code can overwrite the last known coordinates. Both start at 0.0
     * until something writes them, so an unset position reads the same as the point at zero
     * latitude and zero longitude.
     */
    public static double LATITUDE = 0.0;
    public static double LONGITUDE = 0.0;

    /**
     * Mutable counters shared by every caller in the process; nothing in this class resets them.
     */
    public static int CLICK_ROB_NUMBER = 0;
    public static int CLICK_ROB_DISTANCE_NUMBER = 0;

}
