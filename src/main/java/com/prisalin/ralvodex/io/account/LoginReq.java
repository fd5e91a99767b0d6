package com.prisalin.ralvodex.io.account;

import com.prisalin.ralvodex.io.RequestBean;

public class LoginReq extends RequestBean<LoginReq.LoginRequest> {
    /**
     * Declared final and has no getters. app is always "ralvodex", and appver is set only through the
     * constructor because neither has a setter.
     */
    public final static class LoginRequest {
        /**
         * 手机号码
         */
        private String mobile;

        /**
         * 密码
         */
        private String pass;

        /**
         * 设备唯一号
         */
        private String devsn;

        private String app;

        private String appver;

        public LoginRequest(String mobile, String pass, String devsn, String appver) {
            this.mobile = mobile;
            this.pass = pass;
            this.devsn = devsn;
            this.app = "ralvodex";
            this.appver = appver;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }
    }
}
