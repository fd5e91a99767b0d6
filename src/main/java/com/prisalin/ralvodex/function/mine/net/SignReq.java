package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SignReq extends RequestBean<SignReq.SignReqBean> {

    public static class SignReqBean {

        private String company;
        private String login_sign;
        private String mobile;
        private String user;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setLogin_sign(String login_sign) {
            this.login_sign = login_sign;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
