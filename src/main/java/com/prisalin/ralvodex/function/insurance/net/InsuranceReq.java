package com.prisalin.ralvodex.function.insurance.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class InsuranceReq extends RequestBean<InsuranceReq.InsuranceRequest> {

    public static class InsuranceRequest {
        private String source;
        private String company;
        private String empid;
        private String mobile;
        private String name;
        private String id_card;
        private String appId;

        public InsuranceRequest() {
        }

        public InsuranceRequest(String source, String company, String empid, String mobile, String name, String id_card) {
            this.source = source;
            this.company = company;
            this.empid = empid;
            this.mobile = mobile;
            this.name = name;
            this.id_card = id_card;
        }

        public InsuranceRequest(String empid, String company, String mobile) {
            this.empid = empid;
            this.company = company;
            this.mobile = mobile;
        }

        public InsuranceRequest(String empid, String company, String mobile, String appId, String id_card) {
            this.empid = empid;
            this.company = company;
            this.mobile = mobile;
            this.appId = appId;
            this.id_card = id_card;
        }
    }
}
