// Stand-in for the Wukong IM SDK's sign-in parameters.
package com.alibaba.wukong.auth;

public class ALoginParam {

    public String domain;
    public String nonce;
    public long openId;
    public String signature;
    public long timestamp;
}
