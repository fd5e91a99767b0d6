package com.prisalin.ralvodex.function.complaint.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ComplaintCountReq extends RequestBean<ComplaintCountReq.ComplainCountRequest> {

    public static class ComplainCountRequest {
        private String empid;
        private String company;

        public ComplainCountRequest() {
        }

        public ComplainCountRequest(String empid, String company) {
            this.empid = empid;
            this.company = company;
        }
    }
}
