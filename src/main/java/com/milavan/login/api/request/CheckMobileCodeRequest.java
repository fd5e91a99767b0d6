package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.response.CheckMobileCodeResponse;

/**
 * 校验手机验证码，得到核身令牌
 */
public class CheckMobileCodeRequest extends BaseRequest<CheckMobileCodeResponse> {

    @HttpParam("check_code")
    private String checkCode;

    @HttpParam("security_code")
    private String securityCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public CheckMobileCodeRequest(String checkCode, String securityCode) {
        this.checkCode = checkCode;
        this.securityCode = securityCode;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.mobile.checkcode";
    }
}
