package com.milavan.sdk.user.api.biz;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The business data of the courier (milavan.member.user.business.get)
 */
public class BusinessDataRequest extends ApiBaseParam<BusinessDataResponse> {

    public BusinessDataRequest() {
    }

    @Override
    public String methodName() {
        return "milavan.member.user.business.get";
    }
}
