package com.milavan.sdk.user.api;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The answer to a version check.
 */
public class VersionDataResponse implements ApiModel {
    public VersionDataEntity data;
}
