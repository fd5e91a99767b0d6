package com.prisalin.configuration;

/**
 * 配置中心常量
 */
public class Contans {
    /**
     * 拉取远程配置的网关 action
     */
    public static final String SERVER_ACTION = "appconfig.pull.config";
}
