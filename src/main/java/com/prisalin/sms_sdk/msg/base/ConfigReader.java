package com.prisalin.sms_sdk.msg.base;

/**
 * 短信模块运行环境（UAT_ENVIRONMENT / PRO_ENVIRONMENT），由 RhApplication 设置
 */
public class ConfigReader {

    public static String environment;
}
