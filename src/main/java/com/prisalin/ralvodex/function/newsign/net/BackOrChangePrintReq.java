/*
 * Defines the request payload sent through RequestBean: a Request with five public String fields
 * that callers fill in directly.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 退改单打印请求实体
 */
public class BackOrChangePrintReq extends RequestBean<BackOrChangePrintReq.Request> {


    /**
     * There are no accessors or defaults, so any field the caller does not set stays null.
     */
    public static class Request {
        public String userNo;
        public String companyNo;
        public String deviceNo;
        public String mobile;
        public String mailNo;
    }
}
