package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.response.BindAlipayResponse;

/**
 * 绑定支付宝
 */
public class BindAlipayRequest extends BaseRequest<BindAlipayResponse> {

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public BindAlipayRequest(String authCode, String session) {
        this.authCode = authCode;
        this.session = session;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.alipay.bind";
    }
}
