package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GrabSingleReq extends RequestBean<GrabSingleReq.GrabSingleRequest> {

    public static class GrabSingleRequest {
        private String version;
        private String company;
        private String empid;
        private String pass;
        private String dev1;
        private String mobile;
        private String orderId;
        private String mailno;
        private String scanJson;

        public GrabSingleRequest() {
        }

        public GrabSingleRequest(String version, String company, String empid, String pass, String dev1, String mobile, String orderId, String mailno, String scanJson) {
            this.version = version;
            this.company = company;
            this.empid = empid;
            this.pass = pass;
            this.dev1 = dev1;
            this.mobile = mobile;
            this.orderId = orderId;
            this.mailno = mailno;
            this.scanJson = scanJson;
        }
    }
}
