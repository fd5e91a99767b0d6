package com.milavan.sdk.user.api.login;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Updates the courier profile (milavan.member.user.updateuserinfo)
 */
public class UpdateUserInfoRequest extends ApiBaseParam<Boolean> {

    public UserInfoModel user_info;

    public UpdateUserInfoRequest(UserInfoModel userInfo) {
        this.user_info = userInfo;
    }

    @Override
    public String methodName() {
        return "milavan.member.user.updateuserinfo";
    }
}
