package com.milavan.login.api.request;

import com.litesuits.http.request.param.HttpParam;
import com.milavan.login.LoginManager;

/**
 * 获取拉起支付宝授权用的签名串
 */
public class GetAlipaySignRequest extends BaseRequest<String> {

    @HttpParam("target_id")
    private String targetId;

    @HttpParam("sdk_version")
    private String sdk_version = LoginManager.instance().getVersion();

    public GetAlipaySignRequest(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.alipay.authinfo.sign";
    }
}
