package com.milavan.sdk.user.api.login.device;

import com.milavan.sdk.top.model.ApiModel;

/**
 * Where the device-change code was sent, and the code to send back with it.
 */
public class DeviceChangeSendCodeResponse implements ApiModel {

    public String mobile;
    public String securityCode;
}
