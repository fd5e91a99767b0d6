package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.response.PersonalLoginResponse;

/**
 * 以核身令牌和支付宝授权码登录（或注册）个人账号
 */
public class LoginByIVTokenFromAlipayRequest extends BaseRequest<PersonalLoginResponse> {

    @HttpParam("iv_token")
    private String ivToken;

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public LoginByIVTokenFromAlipayRequest(String ivToken, String authCode) {
        this.ivToken = ivToken;
        this.authCode = authCode;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.loginregisterbyivtoken.authcode";
    }
}
