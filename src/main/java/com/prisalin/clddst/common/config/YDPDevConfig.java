/*
 * Builds the development settings. Each getDevConfig call writes seven CONFIG_KEY entries into one
 * static map, passes the server URL and the user agent id "capp" to YDPCommonConfig, and returns
 * that same map, which YDPConfig.initConfig keeps as its active map.
 */
package com.prisalin.clddst.common.config;

import com.prisalin.clddst.basecommon.config.YDPCommonConfig;

import java.util.HashMap;
import java.util.Map;

public class YDPDevConfig {

    public static final String ENCRYPT_SERVER_PORT = "7001";
    public static final String HTTP_TIMEOUT = "15000";
    public static final String SIGN_METHOD = "yd_md5";
    public static final String DEVELOP_MODE = "true";

    public static final String HTTP_SERVER_URL = "http://203.0.113.20:7001/appserver/interface.do";
    public static final String HTTP_SERVER_UPDATE_URL = "https://apptest.store.example/appstore/upload/";
    public static final String ENCRYPT_SERVER_IP_DN = "203.0.113.20";

    /**
     * Repeated calls overwrite the same seven keys rather than adding new ones, and every caller
     * receives this one map object.
     */
    public static Map< String, String > mMap = new HashMap<>();

    public static Map< String, String > getDevConfig() {
        mMap.put(YDPConfig.CONFIG_KEY_HTTP_SERVER_URL, HTTP_SERVER_URL);
        mMap.put(YDPConfig.CONFIG_KEY_HTTP_SERVER_UPDATE_URL, HTTP_SERVER_UPDATE_URL);
        mMap.put(YDPConfig.CONFIG_KEY_ENCRYPT_SERVER_IP_DN, ENCRYPT_SERVER_IP_DN);
        mMap.put(YDPConfig.CONFIG_KEY_ENCRYPT_PORT, ENCRYPT_SERVER_PORT);
        mMap.put(YDPConfig.CONFIG_KEY_HTTP_TIMEOUT, HTTP_TIMEOUT);
        mMap.put(YDPConfig.CONFIG_KEY_SIGN_METHOD, SIGN_METHOD);
        mMap.put(YDPConfig.CONFIG_KEY_DEVELOP_MODE, DEVELOP_MODE);
        // The same URL goes both into the map and to YDPCommonConfig, so the two stay in step only
        // while both are set here.
        YDPCommonConfig.setHttpServerUrl(YDPDevConfig.HTTP_SERVER_URL);
        YDPCommonConfig.setUserAgentId("capp");
        return mMap;
    }

}
