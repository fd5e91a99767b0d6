package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;

/**
 * 核身：校验手机验证码
 */
public class CheckIvInfoVerifyRequest extends BaseRequest<Boolean> {

    @HttpParam("security_code")
    private String securityCode;

    @HttpParam("check_code")
    private String checkCode;

    @HttpParam("login_id")
    private String loginId;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public CheckIvInfoVerifyRequest(String securityCode, String checkCode, String loginId) {
        this.securityCode = securityCode;
        this.checkCode = checkCode;
        this.loginId = loginId;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.iv.mobile.verify";
    }
}
