package com.prisalin.clddst.basecommon.net;

/**
 * Http 返回报文外层：是否成功、错误码及业务报文体
 */
public class YDPPubResponse<T> {
    private boolean success;
    private String errorcode;
    private String msg;
    private T body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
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

    @Override
    public String toString() {
        return "success=" + success + ", errorcode=" + errorcode + ", msg=" + msg + ", body=" + body;
    }
}
