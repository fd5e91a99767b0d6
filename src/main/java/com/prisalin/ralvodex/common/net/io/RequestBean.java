package com.prisalin.ralvodex.common.net.io;

/**
 * 请求报文实体：公共参数（action、version、appver、sign_method、req_time、token 等）与业务数据 data。
 * 以 JSON 发送时字段名即报文中的键名。
 *
 * @param <T> 业务数据类型
 */
public class RequestBean<T> {

    private String action;
    private String appid;
    private String appver;
    private T data;
    private String option;
    private String reservedField;
    private long req_time;
    private String sign_method;
    private String token;
    private String version;
    private String sign;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getReservedField() {
        return reservedField;
    }

    public void setReservedField(String reservedField) {
        this.reservedField = reservedField;
    }

    public long getReq_time() {
        return req_time;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    public String getSign_method() {
        return sign_method;
    }

    public void setSign_method(String sign_method) {
        this.sign_method = sign_method;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
