package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.response.CheckMobileCodeResponse;

/**
 * 注册个人账号：校验手机验证码
 */
public class RegisterCheckMobileCodeRequest extends BaseRequest<CheckMobileCodeResponse> {

    @HttpParam("check_code")
    private String checkCode;

    @HttpParam("security_code")
    private String securityCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public RegisterCheckMobileCodeRequest(String checkCode, String securityCode) {
        this.checkCode = checkCode;
        this.securityCode = securityCode;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.register.mobile.checkcode";
    }
}
