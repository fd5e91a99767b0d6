package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.response.LoginByAuthCodeResponse;

/**
 * 更换手机号：向新手机号发送验证码
 */
public class ChangePhoneSendCodeRequest extends BaseRequest<LoginByAuthCodeResponse> {

    @HttpParam("mobile")
    private String mobile;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public ChangePhoneSendCodeRequest(String session, String mobile) {
        this.session = session;
        this.mobile = mobile;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.mobile.change.sendcode";
    }
}
