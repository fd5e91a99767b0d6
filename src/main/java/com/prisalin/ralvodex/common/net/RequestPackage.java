package com.prisalin.ralvodex.common.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 请求包：一次请求的地址、模块、请求ID、请求时间、请求实体以及是否需要加密
 */
public class RequestPackage {

    private String url;
    private String module_id;
    private int reqID;
    private long requestTime;
    private Object tag;
    private RequestBean<?> param;
    private boolean needSecurity;

    public RequestPackage(String url, String module_id, int reqID, long requestTime, Object tag, RequestBean<?> param, boolean needSecurity) {
        this.url = url;
        this.module_id = module_id;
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
        return "RequestPackage{url=" + url + ", module_id=" + module_id + ", reqID=" + reqID
                + ", requestTime=" + requestTime + ", action=" + (param == null ? null : param.getAction())
                + ", needSecurity=" + needSecurity + "}";
    }
}
