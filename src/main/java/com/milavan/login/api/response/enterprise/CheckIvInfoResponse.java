package com.milavan.login.api.response.enterprise;

import com.milavan.sdk.top.model.ApiModel;

/**
 * 可用于核身的方式：绑定的手机号和支付宝账号
 */
public class CheckIvInfoResponse implements ApiModel {

    public String mobile;

    public String alipay_account;
}
