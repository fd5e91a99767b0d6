package com.prisalin.ralvodex.function.guarantee.receive.net.rquest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BusinessNoteReq extends RequestBean<BusinessNoteReq.BusinessNoteRequest> {

    public static class BusinessNoteRequest {

        private String id;

        private String company;

        private String empid;

        private String mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getEmpid() {
            return empid;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
