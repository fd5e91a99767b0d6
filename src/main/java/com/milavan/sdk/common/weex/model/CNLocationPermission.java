package com.milavan.sdk.common.weex.model;

/**
 * Whether the app may read the location.
 */
public class CNLocationPermission {
    public boolean isAllowPermission;

    public CNLocationPermission(boolean isAllowPermission) {
        this.isAllowPermission = isAllowPermission;
    }
}
