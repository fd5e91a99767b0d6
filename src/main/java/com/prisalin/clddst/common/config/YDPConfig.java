/*
 * Holds environment-dependent settings as static state. initConfig picks one per-environment
 * settings map by name, then switchEnvironment overwrites the six web page URL fields for the same
 * name. Other code reads map entries through getValue with the CONFIG_KEY constants. Until
 * initConfig runs, getValue returns an empty string and the URL fields keep their initial values,
 * which equal the DEV_ENVIRONMENT branch.
 */
package com.prisalin.clddst.common.config;

import java.util.Map;

public class YDPConfig {

    // Config Key
    public static final String CONFIG_KEY_HTTP_SERVER_URL = "http_server_url";
    public static final String CONFIG_KEY_HTTP_SERVER_UPDATE_URL = "http_server_db_url";
    /**
     * Only the production map stores this key, so getValue returns null for it after DEV or UAT
     * initialisation.
     */
    public static final String CONFIG_KEY_URL_MEMBER_SPECIAL = "url_member_special";
    public static final String CONFIG_KEY_ENCRYPT_SERVER_IP_DN = "server_ip_dn";
    public static final String CONFIG_KEY_ENCRYPT_PORT = "server_port";
    public static final String CONFIG_KEY_HTTP_TIMEOUT = "http_timeout";
    public static final String CONFIG_KEY_SIGN_METHOD = "sign_method";
    public static final String CONFIG_KEY_DEVELOP_MODE = "develop_mode";


    // 运行环境类型
    public static final String APP_DEBUG_CHANNEL = "DEBUG";
    public static final String APP_YD_CHANNEL = "YD";
    public static final String APP_TEST_CHANNEL = "TEST";

    public enum environment {
        DEV, UAT, PRO
    }



    /**
     * Refers to the map object returned by the chosen environment class, which is that class's own
     * static map, so both share every later change.
     */
    public static Map<String, String> mMap;

    public static boolean isUat = true;


    /**
     * These starting values match the DEV_ENVIRONMENT branch, so reads before initConfig see the
     * development addresses.
     */
    public static String URL_KNIGHT_COLLEGE = "http://203.0.113.10:8080/clouds/platform/app/knight/college/index?";
    public static String URL_INVITE_CODE = "http://dev.app.example/knightApp.html#/invitationCode/myCode?";
    public static String URL_CREATE_TEAM = "http://dev.app.example/clouds/platform/registered";
    public static String URL_SERVICE_AGREEMENT = "http://dev.app.example/clouds/platform/app/knight/info/index?";
    public static String URL_AGREEMENT_CENTER = "http://203.0.113.10:8080/clouds/platform/app/account/center/index?";
    public static String URL_HELP_CENTER = "http://203.0.113.10:8080/clouds/platform/app/knight/helpCenter/index?";



    /**
     * @param environment
     * @Title switchEnvironment
     * @Description 切换不同环境
     */
    public static void switchEnvironment(String environment) {
        // Switching on a String throws NullPointerException for a null name, and a name matching
        // no case leaves all six URLs unchanged.
        switch (environment) {
            case "DEV_ENVIRONMENT":
                URL_KNIGHT_COLLEGE = "http://203.0.113.10:8080/clouds/platform/app/knight/college/index?";
                URL_INVITE_CODE = "http://dev.app.example/knightApp.html#/invitationCode/myCode?";
                URL_CREATE_TEAM = "http://dev.app.example/clouds/platform/registered";
                URL_SERVICE_AGREEMENT = "http://dev.app.example/clouds/platform/app/knight/info/index?";
                URL_AGREEMENT_CENTER = "http://203.0.113.10:8080/clouds/platform/app/account/center/index?";
                URL_HELP_CENTER = "http://203.0.113.10:8080/clouds/platform/app/knight/helpCenter/index?";
                break;
            case "PRO_ENVIRONMENT":
                URL_KNIGHT_COLLEGE = "http://www.app.example/clouds/platform/app/knight/college/index?";
                URL_INVITE_CODE = "http://www.app.example/clouds/platform/app/knight/invited/index?";
                URL_CREATE_TEAM = "http://www.app.example/clouds/platform/registered";
                URL_SERVICE_AGREEMENT = "http://www.app.example/clouds/platform/app/knight/info/index";
                URL_AGREEMENT_CENTER = "http://www.app.example/clouds/platform/app/account/center/index?";
                URL_HELP_CENTER = "http://www.app.example/clouds/platform/app/knight/helpCenter/index?";
                break;
            case "UAT_ENVIRONMENT":
                URL_SERVICE_AGREEMENT = "http://uat.app.example/clouds/platform/app/knight/info/index";
                URL_KNIGHT_COLLEGE = "http://uat.app.example/clouds/platform/app/knight/college/index?";
                URL_AGREEMENT_CENTER = "http://uat.app.example/clouds/platform/app/account/center/index?";
                URL_INVITE_CODE = "http://uat.app.example/clouds/platform/app/knight/invited/index?";
                URL_CREATE_TEAM = "http://uat.app.example/clouds/platform/registered";
                URL_HELP_CENTER = "http://uat.app.example/clouds/platform/app/knight/helpCenter/index?";
                break;


        }
    }

    /**
     * 切换不同配置（个人开发、测试、生产）
     *
     * @param environment 运行环境
     */
    public static void initConfig(String environment) {
        // A name matching no case leaves mMap as it was, which is still null on a first call, so
        // getValue keeps returning "".
        switch (environment) {
            case "DEV_ENVIRONMENT":
                mMap = YDPDevConfig.getDevConfig();
                break;
            case "UAT_ENVIRONMENT":
                mMap = YDPUatConfig.getUatConfig();
                break;
            case "PRO_ENVIRONMENT":
                mMap = YDPProConfig.getProConfig();
                break;
        }
        // Runs after the map is chosen, so the settings map and the page URLs follow the same
        // name; for an unmatched name it changes nothing.
        switchEnvironment(environment);
    }


    /**
     * 根据key获取对应value
     *
     * @param key
     * @return
     */
    public static String getValue(String key) {
        // Two empty cases differ: before any map is set the result is "", while a missing key in a
        // set map gives null, as with CONFIG_KEY_URL_MEMBER_SPECIAL under DEV.
        return mMap != null ? mMap.get(key) : "";
    }



}
