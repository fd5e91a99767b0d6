package com.milavan.sdk.user.api;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Environment;
import com.milavan.sdk.user.entity.UserInfo;

/**
 * Checks the host app's courier as a member and opens a session for it.
 */
public class LoginCheckParam extends ApiBaseParam<SessionModel> {

    public String login_id;
    public String cp_code;
    public String cp_user_id;
    public String device_id;

    public LoginCheckParam(UserInfo userInfo) {
        this.login_id = userInfo.getLoginId();
        this.cp_code = userInfo.getCpCode();
        this.cp_user_id = userInfo.getUserId();
        this.device_id = Environment.deviceID(CourierSDK.instance().getApplicationContext());
    }

    @Override
    public String methodName() {
        return "milavan.member.user.logincheck";
    }
}
