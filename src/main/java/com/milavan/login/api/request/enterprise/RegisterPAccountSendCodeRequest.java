package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.response.LoginByAuthCodeResponse;

/**
 * 注册个人账号：发送验证码
 */
public class RegisterPAccountSendCodeRequest extends BaseRequest<LoginByAuthCodeResponse> {

    @HttpParam("mobile")
    private String mobile;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public RegisterPAccountSendCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.register.mobile.sendcode";
    }
}
