package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class QueryGuoGuoReq extends RequestBean<QueryGuoGuoReq.QueryGuoGuoRequest> {

    public static class QueryGuoGuoRequest {

        private String mobile;
        private String company;
        private String empid;

        public QueryGuoGuoRequest(String mobile, String company, String empid) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
        }
    }
}
