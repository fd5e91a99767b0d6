/*
 * Chooses the server address, port and app id for the calling platform from the environment string
 * in the SDK's YYSmsData, which is read again on every call. Each getter tests that string for
 * "uat"/"UAT" first and then for "pro"/"PRO". A value that contains both therefore gets the UAT
 * setting, and a value that matches neither gets "" or 0. The SIP local getters ignore the
 * environment entirely.
 */
package com.prisalin.yysmsnewsdk.config;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

public class NewPlafromConfiguration {
    private static final int PRO_PORT = 38861;
    private static final String PRO_APP_ID = "YOUR_PRO_APP_ID";
    private static final String PRO_IP = "api.example";
    private static final String PRO_SIP_IP = "203.0.113.10";    // 生产的sip呼叫的服务器地址
    private static final String PRO_SIP_PORT = "5020";    // 环境的sip呼叫的服务器端口

    private static final String UAT_IP = "10.172.33.43";
    private static final int UAT_PORT = 38861;
    private static final String UAT_APP_ID = "YOUR_UAT_APP_ID";
    private static final String UAT_SIP_IP = "203.0.113.30";    // UAT的sip呼叫的服务器地址

    private static final String UAT_SIP_PORT = "5030";    // 环境的sip呼叫的服务器端口

    private static final String PRO_SIP_LOCAL_PORT = "5030";    // 本地SIP端口

    private static final String PRO_SIP_LOCAL_IP = "203.0.113.20";    // 本地SIP IP

    // 正式跟预发直接的环境
    public static final String URL_PRO = "https://api.example:38861/gateway/interface";
    public static final String URL_UAT = "https://sit-api.example/gateway/interface";


    /**
     * Precondition: YYSmsSdk must already hold a YYSmsData whose environment is non-null, because
     * contains is called on it directly. Example: "uat" gives UAT_IP and "PRO" gives PRO_IP. "Uat"
     * fails both case-sensitive tests and gives "".
     */
    public static String getNewPlaFromIP() {
        String grey = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (grey.contains("uat")||grey.contains("UAT")) {
            return UAT_IP;
        }else if (grey.contains("pro")||grey.contains("PRO")){
            return PRO_IP;
        }
        return "";
    }

    public static int getNewPlaFromPort() {
        String grey = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (grey.contains("uat")||grey.contains("UAT")) {
            return UAT_PORT;
        } else if (grey.contains("pro")||grey.contains("PRO")){
            return PRO_PORT;
        }
        // 0 means the environment was not recognized, so callers must treat it as no port rather
        // than as a port to connect to.
        return 0;
    }

    /**
     * Both recognized environments return the same yyNewPlatformAppId from the SDK data. The
     * environment only decides between that value and "".
     */
    public static String getNewPlaFromAppId() {
        String grey = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (grey.contains("uat")||grey.contains("UAT")) {
            return YYSmsSdk.getInstance().getYySmsData().getYyNewPlatformAppId();
        } else if (grey.contains("pro")||grey.contains("PRO")){
            return YYSmsSdk.getInstance().getYySmsData().getYyNewPlatformAppId();
        }
        return "";
    }


    // 获取SIP呼叫的IP地址
    public static String getSipCallerIp() {
        String grey = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (grey.contains("uat") || grey.contains("UAT")) {
            return UAT_SIP_IP;
        } else if (grey.contains("pro") || grey.contains("PRO")) {
            return PRO_SIP_IP;
        }
        return "";
    }

    // 获取SIP呼叫的端口号
    public static String getSipCallerPort() {
        String grey = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (grey.contains("uat") || grey.contains("UAT")) {
            return UAT_SIP_PORT;
        } else if (grey.contains("pro") || grey.contains("PRO")) {
            return PRO_SIP_PORT;
        }
        return "";
    }

    // 获取SIP本地端口
    public static String getSipLocalPort() {
        // The local SIP port and IP are the production constants for every environment, and no
        // environment check is made here.
        return PRO_SIP_LOCAL_PORT;
    }

    // 获取SIP本地IP
    public static String getSipLocalIp() {
        return PRO_SIP_LOCAL_IP;
    }

}
