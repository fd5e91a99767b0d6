package com.prisalin.yysmsnewsdk.okhttp.base;

/**
 * 短信平台请求外层：接口名、应用、时间戳、token 等公共参数，业务参数放在 body 中。
 * 公共参数由 HttpTask 发送前填入。
 */
public class YYSmsRequestBean<T> {

    private String appid;
    private String action;
    private String req_time;
    private String token;
    private String option;
    private T body;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getReq_time() {
        return req_time;
    }

    public void setReq_time(String req_time) {
        this.req_time = req_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
