package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;
import com.milavan.login.api.UserInfoDO;

/**
 * 查询支付宝是否已实名认证
 */
public class CheckAlipayCertifiedRequest extends BaseRequest<UserInfoDO> {

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public CheckAlipayCertifiedRequest(String session) {
        this.session = session;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.alipay.certified.check";
    }
}
