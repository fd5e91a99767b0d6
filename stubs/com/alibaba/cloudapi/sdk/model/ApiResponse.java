// Stand-in for the Aliyun API gateway SDK's response: HTTP status and body.
package com.alibaba.cloudapi.sdk.model;

public class ApiResponse {

    private final int code;
    private final byte[] body;

    public ApiResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
