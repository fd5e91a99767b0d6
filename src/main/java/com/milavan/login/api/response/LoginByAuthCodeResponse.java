package com.milavan.login.api.response;

import com.milavan.sdk.top.model.ApiModel;

/**
 * 发送验证码的结果：与验证码一同校验的安全码
 */
public class LoginByAuthCodeResponse implements ApiModel {

    public String security_code;
}
