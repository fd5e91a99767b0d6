package com.milavan.wireless.cdss;

/**
 * 测试开关
 */
public class DoradoTestInfo {

    /**
     * 为 true 时丢弃长连接下行数据
     */
    public static volatile boolean ignoreAccsOnData = false;
}
