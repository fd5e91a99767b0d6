package com.milavan.login.api.request.enterprise;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.response.enterprise.CheckIvPhoneResponse;

/**
 * 核身：向绑定的手机号发送验证码
 */
public class CheckIvPhoneSendRequest extends BaseRequest<CheckIvPhoneResponse> {

    @HttpParam("login_id")
    private String loginId;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public CheckIvPhoneSendRequest(String loginId) {
        this.loginId = loginId;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.employee.iv.mobile.sendcode";
    }
}
