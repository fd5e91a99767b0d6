package gm.prisalin.com.okhttp;

import gm.prisalin.com.common.net.RequestBean;

/**
 * 请求包：一次请求的地址、接口、流水号、请求时间、请求实体以及是否加密
 */
public class RequestPackage {

    private String url;
    private String module;
    private int reqID;
    private long requestTime;
    private Object tag;
    private RequestBean<?> param;
    private boolean needSecurity;

    public RequestPackage(String url, String module, int reqID, long requestTime, Object tag, RequestBean<?> param, boolean needSecurity) {
        this.url = url;
        this.module = module;
        this.reqID = reqID;
        this.requestTime = requestTime;
        this.tag = tag;
        this.param = param;
        this.needSecurity = needSecurity;
    }

    public RequestBean<?> getParam() {
        return param;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public boolean isNeedSecurity() {
        return needSecurity;
    }

    @Override
    public String toString() {
        return "RequestPackage{url=" + url + ", module=" + module + ", reqID=" + reqID + ", requestTime=" + requestTime
                + ", tag=" + tag + ", needSecurity=" + needSecurity + "}";
    }
}
