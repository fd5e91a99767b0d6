package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class InitAccountReq extends RequestBean<InitAccountReq.InitAccountReqBean> {

    public static class InitAccountReqBean {

        private String company;
        private String company_name;
        private String mobile;
        private String name;
        private String user;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
