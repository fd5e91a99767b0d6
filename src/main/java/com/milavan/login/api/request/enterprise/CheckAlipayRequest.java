package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;

/**
 * 核身：以支付宝校验
 */
public class CheckAlipayRequest extends BaseRequest<Boolean> {

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("login_id")
    private String loginId;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public CheckAlipayRequest(String authCode, String loginId) {
        this.authCode = authCode;
        this.loginId = loginId;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.iv.alipay.check";
    }
}
