package gm.prisalin.com.common.net;

/**
 * 请求报文：公共参数（action、version、appver、sign_method、req_time、token、option）与业务数据 data
 *
 * @param <T> 业务数据类型
 */
public class RequestBean<T> {

    private String action;
    private String version;
    private String appver;
    private String sign_method;
    private long req_time;
    private String token;
    private String option;
    private T data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getSign_method() {
        return sign_method;
    }

    public void setSign_method(String sign_method) {
        this.sign_method = sign_method;
    }

    public long getReq_time() {
        return req_time;
    }

    public void setReq_time(long req_time) {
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
