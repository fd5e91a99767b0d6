package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetAdvertInfoReq extends RequestBean<GetAdvertInfoReq.Request> {

    public static class Request {

        private String appId;

        public Request(String appId) {
            this.appId = appId;
        }
    }
}
