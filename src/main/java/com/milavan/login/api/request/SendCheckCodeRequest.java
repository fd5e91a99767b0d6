package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.response.LoginByAuthCodeResponse;

/**
 * 发送登录验证码
 */
public class SendCheckCodeRequest extends BaseRequest<LoginByAuthCodeResponse> {

    @HttpParam("mobile")
    private String mobile;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public SendCheckCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.mobile.sendcode";
    }
}
