package com.milavan.sdk.user.api.alipay;

import com.milavan.sdk.user.api.ApiBaseParam;
import com.milavan.sdk.user.api.login.UserInfoModel;

/**
 * Whether the courier has certified with Alipay (milavan.member.alipay.certified.check)
 */
public class CheckAlipayCertifiedRequest extends ApiBaseParam<UserInfoModel> {

    public CheckAlipayCertifiedRequest() {
    }

    @Override
    public String methodName() {
        return "milavan.member.alipay.certified.check";
    }
}
