/*
 * Holds process-wide HTTP settings in static fields: a server URL, an agent id, and connect, read
 * and write timeouts in milliseconds, plus a debug flag. Each field starts from its DEFAULT_
 * constant or an empty string and is replaced through its setter. Callers read the current values
 * through the static getters, so a setter only affects reads made after it runs.
 */
package com.prisalin.clddst.basecommon.config;

public class YDPCommonConfig {
    /**
     * http默认服务器地址, 当外部没有设置获取不到外部设置的请求地址时, 会使用该参数作为默认地址
     */
    public static final String DEFAULT_HTTP_SERVER_URL = "http://203.0.113.10:8080";
    /**
     * http默认连接超时时间(ms)
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 20000;
    /**
     * http默认读取超时时间(ms)
     */
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20000;
    /**
     * http默认写出超时时间(ms)
     */
    public static final int DEFAULT_HTTP_WRITE_TIMEOUT = 20000;
    /**
     * 外部设置http请求地址, 直接赋值默认地址, 以免取不到出问题
     * 在有外部设定地址的情况下, 直接修改该值
     */
    private static String mHttpServerUrl = DEFAULT_HTTP_SERVER_URL;
    /**
     * 外部设置代理id, 默认为空字符串, 以免取不到出问题
     * 在有外部设定的情况下, 直接修改该值
     */
    private static String mAppAgentId = "";
    /**
     * http连接超时时间(ms)
     */
    private static int mHttpConnectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
    /**
     * http读取超时时间(ms)
     */
    private static int mHttpReadTimeout = DEFAULT_HTTP_READ_TIMEOUT;
    /**
     * http写出超时时间(ms)
     */
    private static int mHttpWriteTimeOut = DEFAULT_HTTP_WRITE_TIMEOUT;
    /**
     * 是否启用debug
     */
    public static boolean isDebug = false;

    /**
     * 获取设置的http请求地址
     * @return
     */
    public static String getHttpServerUrl() {
        return mHttpServerUrl;
    }

    /**
     * 设置http请求地址
     * @param mHttpServerUrl
     */
    public static void setHttpServerUrl(String mHttpServerUrl) {
        // Stores the argument as given with no check, so passing null or an empty string makes
        // getHttpServerUrl return that value instead of the default.
        YDPCommonConfig.mHttpServerUrl = mHttpServerUrl;
    }

    /**
     * 获取用户代理ID
     * @return
     */
    public static String getAppAgentId() {
        return mAppAgentId;
    }

    /**
     * 设置用户代理ID
     * @param userAgentId
     */
    public static void setUserAgentId(String userAgentId) {
        // Writes the same field that getAppAgentId reads, so this setter and that getter pair up
        // despite their different names.
        mAppAgentId = userAgentId;
    }

    /**
     * 获取http连接超时
     * @return
     */
    public static int getHttpConnectTimeout() {
        return mHttpConnectTimeout;
    }

    /**
     * 设置http连接超时
     * @param mHttpConnectTimeout
     */
    public static void setHttpConnectTimeout(int mHttpConnectTimeout) {
        // There is no range check: a zero or negative value is stored unchanged and returned by
        // getHttpConnectTimeout, and the read and write timeout setters behave the same way.
        YDPCommonConfig.mHttpConnectTimeout = mHttpConnectTimeout;
    }

    /**
     * 获取http读取超时
     * @return
     */
    public static int getHttpReadTimeout() {
        return mHttpReadTimeout;
    }

    /**
     * 设置http读取超时
     * @param mHttpReadTimeout
     */
    public static void setHttpReadTimeout(int mHttpReadTimeout) {
        YDPCommonConfig.mHttpReadTimeout = mHttpReadTimeout;
    }

    /**
     * 获取http写出超时
     * @return
     */
    public static int getHttpWriteTimeOut() {
        return mHttpWriteTimeOut;
    }

    /**
     * 设置http写出超时
     * @param mHttpWriteTimeOut
     */
    public static void setHttpWriteTimeOut(int mHttpWriteTimeOut) {
        YDPCommonConfig.mHttpWriteTimeOut = mHttpWriteTimeOut;
    }

    /**
     * 启用debug模式
     * @param enable
     */
    public static void enableDebugLog(boolean enable) {
        // Has the same effect as assigning the public isDebug field directly, which callers can
        // also do.
        isDebug = enable;
    }
}
