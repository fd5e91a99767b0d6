package com.milavan.sdk.user.api;

/**
 * Whether a newer SDK is to be installed, and where from.
 */
public class VersionDataEntity implements com.milavan.sdk.top.model.ApiModel {

    public boolean needUpdate;
    public boolean needForceUpdate;
    public String updateDescription;
    public String downloadUrl;
}
