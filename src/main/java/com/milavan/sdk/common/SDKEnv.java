package com.milavan.sdk.common;

/**
 * The server environment the SDK talks to.
 */
public enum SDKEnv {
    ONLINE, PRE_ONLINE, DAILY;

    public boolean isDaily() {
        return this == DAILY;
    }

    public boolean isPreOnline() {
        return this == PRE_ONLINE;
    }
}
