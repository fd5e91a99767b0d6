package com.milavan.sdk.user.api.time;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The server time, ms.
 */
public class YimaTimeGetResponse implements ApiModel {

    public long millis;
}
