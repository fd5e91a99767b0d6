package com.prisalin.checkinstall.bean;

/**
 * 网关响应：success 表示网关调用成功，body.code 为业务结果码，body.data 为业务数据
 */
public class BaseResult<T> {
    private boolean success;
    private Body<T> body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Body<T> getBody() {
        return body;
    }

    public void setBody(Body<T> body) {
        this.body = body;
    }

    public static class Body<T> {
        private int code;
        private T data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}
