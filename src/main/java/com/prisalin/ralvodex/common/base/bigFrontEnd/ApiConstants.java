/*
 * Chooses the gateway URL, gateway app id and app key from ConfigReader.environment when the class
 * loads. "UAT_ENVIRONMENT" picks the test URL and gateway id, and any other value picks the
 * production ones. APPKEY instead checks for "PRO_ENVIRONMENT", so an environment that is neither
 * gets production URLs with the test key.
 */
package com.prisalin.ralvodex.common.base.bigFrontEnd;

import com.prisalin.ralvodex.common.app.config.ConfigReader;

public class ApiConstants {
    /**
     * 测试环境
     */
    public final static String uat = "https://sit-pxapi.example/gateway/interface";

    private static final String APP_ID_PRO = "YOUR_APP_KEY_PRO"; // 大前端生产认证Appkey
    private static final String APP_ID_UAT = "YOUR_APP_KEY_UAT"; // 大前端测试认证Appkey

    /**
     * 生产环境
     */
    public final static String pro = "https://pxapi.example:38861/gateway/interface";

    /**
     * 网关
     */
    public static final String GATEWAY_APPID =  ConfigReader.environment.equals("UAT_ENVIRONMENT") ? "YOUR_GATEWAY_APPID_UAT" : "YOUR_GATEWAY_APPID_PRO";

    /**
     * BASE_URL and URL always hold the same value, as do GATEWAY_APPID and APPID.
     */
    public static final String BASE_URL           = ConfigReader.environment.equals("UAT_ENVIRONMENT") ? ApiConstants.uat : ApiConstants.pro;
    public static final String URL           = ConfigReader.environment.equals("UAT_ENVIRONMENT") ? ApiConstants.uat : ApiConstants.pro;
    public static final String APPID =  ConfigReader.environment.equals("UAT_ENVIRONMENT") ? "YOUR_GATEWAY_APPID_UAT" : "YOUR_GATEWAY_APPID_PRO";
    public static final String APPKEY = ConfigReader.environment.equals("PRO_ENVIRONMENT") ? APP_ID_PRO : APP_ID_UAT;
}
