// Stand-in for the Aliyun API gateway SDK's client settings: the app key and secret requests are
// signed with.
package com.alibaba.cloudapi.sdk.model;

public class HttpClientBuilderParams {

    private String appKey;
    private String appSecret;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
