package com.evrovel.www.fastscanlibrary.utils;

/**
 * 极速扫描常量
 */
public class ContansUtils {
    /**
     * 本地保存激活码时加在明文前的标记（DesUtil.encrypt(PASSWORD + 激活码)，取出时由 ActiveUtils.getApiKey 去掉）
     */
    public static final String PASSWORD = "fastscan:";

    /**
     * 激活状态服务（查询状态、上传状态、绑定设备）
     */
    public static final String SERVER_URL = "http://license-server.example:7070/fastscan/";
}
