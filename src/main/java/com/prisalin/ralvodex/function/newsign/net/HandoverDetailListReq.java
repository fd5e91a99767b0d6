/*
 * Wraps a request body holding only a batchCode, which is set by the constructor. Request exposes
 * no getter or setter.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class HandoverDetailListReq extends RequestBean<HandoverDetailListReq.Request> {


    public static class Request{

        private String batchCode;     // string 是 批次号

        public Request(String batchCode) {
            this.batchCode = batchCode;
        }
    }
}
