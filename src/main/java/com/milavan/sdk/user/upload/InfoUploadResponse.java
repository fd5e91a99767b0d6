package com.milavan.sdk.user.upload;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The answer to an app-data upload; the SDK reads nothing from it.
 */
public class InfoUploadResponse implements ApiModel {
}
