package com.prisalin.ralvodex.function.namecard.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetNameCardH5UrlReq extends RequestBean<GetNameCardH5UrlReq.Request> {

    public static class Request {
        private String name;
        private String mobile;
        private String empid;
        private String company;
        private String companyName;

        public Request() {
        }

        public Request(String name, String mobile, String empid, String company, String companyName) {
            this.name = name;
            this.mobile = mobile;
            this.empid = empid;
            this.company = company;
            this.companyName = companyName;
        }
    }
}
