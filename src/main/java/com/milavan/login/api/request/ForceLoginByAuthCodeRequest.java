/*
 * Login-register request that exchanges an auth code and an iv token for a PersonalLoginResponse
 * in a fixed scene. Each HttpParam field becomes a request parameter of that name.
 */
package com.milavan.login.api.request;

import com.milavan.login.LoginManager;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.litesuits.http.request.param.HttpParam;

public class ForceLoginByAuthCodeRequest extends BaseRequest<PersonalLoginResponse> {
    @HttpParam("iv_token")
    private String iv_token = null;

    @HttpParam("auth_code")
    private String auth_code = null;

    /**
     * Version and device ID are read from the LoginManager singleton when the request is
     * constructed.
     */
    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    @HttpParam("current_device_id")
    private String current_device_id = LoginManager.instance().getDeviceID();

    @HttpParam("scene")
    private String scene = "BGX_APP";

    public ForceLoginByAuthCodeRequest(String authCode, String iv_token) {
        this.auth_code = authCode;
        this.iv_token = iv_token;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.force.loginregisterbyivtoken.authcode";
    }

    @Override
    public String toString() {
        // The text omits the iv token and the device ID.
        return "LoginByAuthCodeRequest{" +
                "authcode='" + auth_code + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", scene='" + scene + '\'' +
                '}';
    }
}
