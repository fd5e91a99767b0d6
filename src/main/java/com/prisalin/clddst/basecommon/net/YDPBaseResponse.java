package com.prisalin.clddst.basecommon.net;

/**
 * Http 业务报文体：处理结果、返回码、提示及数据；登录接口另带 openid、公钥与 token
 */
public class YDPBaseResponse<T> {
    private boolean result;
    private String code;
    private String remark;
    private T data;
    private String openid;
    private String publicKey;
    private String token;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "result=" + result + ", code=" + code + ", remark=" + remark + ", data=" + data;
    }
}
