package com.prisalin.ralvodex.function.ticket.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetMyHtmlReq extends RequestBean<GetMyHtmlReq.GetMyHtmlRequest> {

    public static class GetMyHtmlRequest {

        private String empid;
        private String company;
        private String mobile;

        public GetMyHtmlRequest(String empid, String company, String mobile) {
            this.empid = empid;
            this.company = company;
            this.mobile = mobile;
        }
    }
}
