package com.milavan.login.api.response.enterprise;

import com.milavan.sdk.top.model.ApiModel;

/**
 * 核身验证码已发送：与验证码一同校验的安全码
 */
public class CheckIvPhoneResponse implements ApiModel {

    public String security_code;
}
