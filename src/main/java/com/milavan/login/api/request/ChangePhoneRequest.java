package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;

/**
 * 更换手机号
 */
public class ChangePhoneRequest extends BaseRequest<Boolean> {

    @HttpParam("security_code")
    private String securityCode;

    @HttpParam("check_code")
    private String checkCode;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public ChangePhoneRequest(String session, String securityCode, String checkCode) {
        this.session = session;
        this.securityCode = securityCode;
        this.checkCode = checkCode;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.mobile.change";
    }
}
