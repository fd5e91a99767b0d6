// Stand-in for the Aliyun API gateway SDK's request: its path and body.
package com.alibaba.cloudapi.sdk.model;

public class ApiRequest {

    private final String path;
    private final byte[] body;

    public ApiRequest(String path, byte[] body) {
        this.path = path;
        this.body = body;
    }

    public String getPath() {
        return path;
    }

    public byte[] getBody() {
        return body;
    }
}
