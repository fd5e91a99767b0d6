package com.milavan.login.api.response;

import com.milavan.sdk.top.model.ApiModel;

/**
 * 校验验证码的结果：核身令牌；account_id 为空表示新用户
 */
public class CheckMobileCodeResponse implements ApiModel {

    public String iv_token;

    public String account_id;
}
