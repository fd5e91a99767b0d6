package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;

/**
 * 确认扫码登录授权
 */
public class ComfirmAuthRequest extends BaseRequest<Boolean> {

    @HttpParam("token")
    private String token;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public ComfirmAuthRequest(String token) {
        this.token = token;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.qrlogin.confirm";
    }
}
