package com.milavan.wireless.cdss.core.channel;

/**
 * 经 ACCS 的信道
 */
public abstract class AccsChannel extends Channel {

    private static final String SERVICE_ID = "milavan-cdss";

    /**
     * CDSS 在 ACCS 上的服务 ID
     */
    public static String getServiceId() {
        return SERVICE_ID;
    }
}
