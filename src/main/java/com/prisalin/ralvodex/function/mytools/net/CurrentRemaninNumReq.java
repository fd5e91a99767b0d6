package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CurrentRemaninNumReq extends RequestBean<CurrentRemaninNumReq.CurrentRemaninNumRequest> {

    public static class CurrentRemaninNumRequest {
        private String company;
        private String mobile;
        private String user;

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

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
