package com.milavan.sdk.user.entity;

/**
 * The result of an Alipay authorisation.
 */
public class AlipayAuthResult {

    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

}
