package com.prisalin.yysmsnewsdk.okhttp.base;

/**
 * 短信平台响应外层：success 表示网关是否受理，业务结果在 body 中。
 */
public class YYSmsResponseBean<T> {

    private boolean success;
    private String code;
    private String msg;
    private T body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
