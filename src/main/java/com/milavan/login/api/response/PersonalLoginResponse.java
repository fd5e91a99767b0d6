package com.milavan.login.api.response;

import com.milavan.login.api.SessionDO;
import com.milavan.login.api.UserInfoDO;
import com.milavan.sdk.top.model.ApiModel;

/**
 * 个人账号登录结果：会话和用户信息
 */
public class PersonalLoginResponse implements ApiModel {

    public SessionDO sessionDO;

    public UserInfoDO userInfoDO;
}
