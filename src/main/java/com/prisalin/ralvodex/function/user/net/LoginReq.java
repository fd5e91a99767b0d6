/*
 * Defines the login request body as the nested LoginRequest type carried by RequestBean. The
 * constructor fills every field, and the setters let the mobile, password and device serial be
 * replaced afterwards.
 */
package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 
 * 登陆请求体
 */
public class LoginReq extends RequestBean<LoginReq.LoginRequest> {
    public static final class LoginRequest {
        private String mobile; // 用户手机号
        private String pass; // 用户密码
        private String devsn;
        private String app; // 系统标识，固定是"ralvodex"
        private String appver;

        /**
         * The app field is not a parameter. Every instance gets the fixed system flag here, and no
         * setter changes it later.
         */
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
