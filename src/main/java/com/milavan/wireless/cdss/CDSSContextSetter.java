package com.milavan.wireless.cdss;

/**
 * CDSS 初始化时由应用提供的上下文配置
 */
public interface CDSSContextSetter {

    /**
     * 业务群组的组名
     */
    String getGroup();

    /**
     * 设备标识
     */
    String getUtdid();

    /**
     * 渠道号
     */
    String getTtid();

    boolean openDebugMode();
}
