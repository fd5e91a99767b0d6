package com.milavan.login.api;

import com.milavan.sdk.top.model.ApiModel;

/**
 * 登录会话
 */
public class SessionDO implements ApiModel {

    public String session_code;

    public String refresh_token;

    /**
     * 会话过期时间（毫秒时间戳）
     */
    public long expire_time;
}
