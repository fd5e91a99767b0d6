package com.milavan.wireless.cdss.core.channel;

/**
 * 信道状态：长连接不可用时降级到短连接
 */
public class StatusManager {

    /**
     * 长连接是否可用：收到下行数据时置 true，发送失败或请求超时置 false
     */
    public static volatile boolean useKeepAliveConnection = true;

    /**
     * 长连接请求的超时时间（毫秒）
     */
    public static volatile long timeoutMillis = 10 * 1000;

    public static boolean degradeChannel() {
        return !useKeepAliveConnection;
    }
}
