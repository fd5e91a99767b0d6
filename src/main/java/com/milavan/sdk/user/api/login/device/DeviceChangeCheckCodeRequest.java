package com.milavan.sdk.user.api.login.device;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Confirms a device change with the sent code (milavan.member.device.change.checkcode)
 */
public class DeviceChangeCheckCodeRequest extends ApiBaseParam<Boolean> {

    public String security_code;
    public String check_code;
    public String login_id;

    public DeviceChangeCheckCodeRequest(String securityCode, String checkCode, String loginId) {
        this.security_code = securityCode;
        this.check_code = checkCode;
        this.login_id = loginId;
    }

    @Override
    public String methodName() {
        return "milavan.member.device.change.checkcode";
    }
}
