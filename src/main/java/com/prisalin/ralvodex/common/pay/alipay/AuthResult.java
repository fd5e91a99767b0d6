package com.prisalin.ralvodex.common.pay.alipay;

/**
 * 支付宝授权结果，与 common.pay.ali.AuthResult 相同
 */
public class AuthResult extends com.prisalin.ralvodex.common.pay.ali.AuthResult {

    public AuthResult(com.prisalin.ralvodex.common.pay.ali.AuthResult result) {
        super(result);
    }
}
