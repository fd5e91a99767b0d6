package com.milavan.sdk.user.api.time;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The server time (milavan.yima.time.get)
 */
public class YimaTimeGetRequest extends ApiBaseParam<YimaTimeGetResponse> {

    public YimaTimeGetRequest() {
    }

    @Override
    public String methodName() {
        return "milavan.yima.time.get";
    }
}
