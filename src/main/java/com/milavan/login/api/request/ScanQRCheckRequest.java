package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;

/**
 * 扫码登录：校验二维码
 */
public class ScanQRCheckRequest extends BaseRequest<Boolean> {

    @HttpParam("token")
    private String token;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public ScanQRCheckRequest(String token) {
        this.token = token;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.qrlogin.check";
    }
}
