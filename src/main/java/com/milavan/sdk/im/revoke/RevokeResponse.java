package com.milavan.sdk.im.revoke;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The answer to revoking a message.
 */
public class RevokeResponse implements ApiModel {

    public boolean cancel_result;
}
