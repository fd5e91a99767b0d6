package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;

/**
 * 更换绑定的支付宝
 */
public class ChangeAlipayRequest extends BaseRequest<Boolean> {

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public ChangeAlipayRequest(String session, String authCode) {
        this.session = session;
        this.authCode = authCode;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.alipay.change";
    }
}
