package com.prisalin.ralvodex.function.insurance.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class InsuranceUrlReq extends RequestBean<InsuranceUrlReq.InsuranceUrlReqBean> {

    public static class InsuranceUrlReqBean {
        private String appId;
        private String empid;
        private String company;
        private String mobile;

        public InsuranceUrlReqBean() {
        }

        public InsuranceUrlReqBean(String appId, String empid, String company, String mobile) {
            this.appId = appId;
            this.empid = empid;
            this.company = company;
            this.mobile = mobile;
        }
    }
}
