package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BarcodeRulesReq extends RequestBean<BarcodeRulesReq.BarcodeRulesRequest> {

    public static class BarcodeRulesRequest {

        private String user;

        private String company;

        private String mobile;

        private String pass;

        private String devsn;

        public BarcodeRulesRequest(String user, String company, String mobile, String pass, String devsn) {
            this.user = user;
            this.company = company;
            this.mobile = mobile;
            this.pass = pass;
            this.devsn = devsn;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }
    }
}
