package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;

/**
 * 检查支付宝与已绑定的是否一致
 */
public class CheckAlipaySameRequest extends BaseRequest<Boolean> {

    @HttpParam("auth_code")
    private String authCode;

    @HttpParam("company_type")
    private String companyType;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public CheckAlipaySameRequest(String session, String authCode, String companyType) {
        this.session = session;
        this.authCode = authCode;
        this.companyType = companyType;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.alipay.same.check";
    }
}
