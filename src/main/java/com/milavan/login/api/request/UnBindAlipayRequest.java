package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;

/**
 * 解绑支付宝
 */
public class UnBindAlipayRequest extends BaseRequest<Boolean> {

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public UnBindAlipayRequest(String authCode, String session) {
        this.authCode = authCode;
        this.session = session;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.alipay.unbind";
    }
}
