package com.milavan.sdk.user.api.login.device;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Confirms a device change with an Alipay authorisation (milavan.member.device.change.alipay)
 */
public class DeviceChangeByAliapyRequest extends ApiBaseParam<Boolean> {

    public String login_id;
    public String auth_code;
    public String device_id;

    public DeviceChangeByAliapyRequest(String loginId, String authCode, String deviceId) {
        this.login_id = loginId;
        this.auth_code = authCode;
        this.device_id = deviceId;
    }

    @Override
    public String methodName() {
        return "milavan.member.device.change.alipay";
    }
}
