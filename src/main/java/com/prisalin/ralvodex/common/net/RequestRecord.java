/*
 * Holds the record of one request: its numeric id, the response time, the response object, the
 * module id it was sent for and its parameter string, all as plain get/set fields with no checks.
 */
package com.prisalin.ralvodex.common.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 请求记录实体
 */
public class RequestRecord {

    /**
     * 请求ID
     */
    private int reqID;

    /**
     * 响应时间
     */
    private long responseTime;

    /**
     * 响应实体
     */
    private ResponseBean<?> param;


    /**
     * 对应请求的模块id
     */
    private String module_id;

    /**
     * 请求参数字符串
     */
    private String paramStr;

    public String getParamStr() {
        return paramStr;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public int getReqID() {
        return reqID;
    }

    public long getResponseTime() {
        return responseTime;
    }

    /**
     * The wildcard type lets records for any kind of response payload share this one class.
     */
    public ResponseBean<?> getParam() {
        return param;
    }

    public void setReqID(int reqID) {
        this.reqID = reqID;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setParam(ResponseBean<?> param) {
        this.param = param;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
