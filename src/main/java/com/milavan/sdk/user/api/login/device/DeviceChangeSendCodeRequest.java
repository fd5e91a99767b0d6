package com.milavan.sdk.user.api.login.device;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Sends a code to confirm a device change (milavan.member.device.change.sendcode)
 */
public class DeviceChangeSendCodeRequest extends ApiBaseParam<DeviceChangeSendCodeResponse> {

    public String login_id;
    public String device_id;

    public DeviceChangeSendCodeRequest(String loginId, String deviceId) {
        this.login_id = loginId;
        this.device_id = deviceId;
    }

    @Override
    public String methodName() {
        return "milavan.member.device.change.sendcode";
    }
}
