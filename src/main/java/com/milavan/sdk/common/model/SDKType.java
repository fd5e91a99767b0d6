package com.milavan.sdk.common.model;

/**
 * Which parts of the SDK a host app uses.
 */
public enum SDKType {
    All
}
