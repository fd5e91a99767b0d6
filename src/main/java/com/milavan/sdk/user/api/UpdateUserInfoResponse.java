package com.milavan.sdk.user.api;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The answer to a profile update.
 */
public class UpdateUserInfoResponse implements ApiModel {

    public boolean result;
}
