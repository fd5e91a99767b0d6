package com.prisalin.ralvodex.function.namecard.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GeWXProgramQrCodeReq extends RequestBean<GeWXProgramQrCodeReq.Request> {

    public static class Request {
        private String company;
        private String empid;

        public Request() {
        }

        public Request(String company, String empid) {
            this.company = company;
            this.empid = empid;
        }
    }
}
