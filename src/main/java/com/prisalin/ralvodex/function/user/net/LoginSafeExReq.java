/*
 * Holds a login request body with two groups of credential fields: mobile, pass, devsn and appver,
 * then deviceNo, password, verifyCode and verifyType. Neither constructor takes the second group,
 * so those fields are filled only through their setters. The first group, plus app, has getters
 * and setters.
 */
package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 
 * 登陆请求Body实体
 */
public class LoginSafeExReq extends RequestBean<LoginSafeExReq.LoginSafeExReqBean> {

    public static class LoginSafeExReqBean {

        /** 系统标识 */
        private String app;

        /** 用户手机号 */
        private String mobile;

        /** 用户密码 */
        private String pass;

        private String devsn;

        private String appver;

        private String deviceNo;

        private String password;

        private String verifyCode;

        private String verifyType;

        /**
         * Leaves every field null, so a caller builds the whole body through setters.
         */
        public LoginSafeExReqBean() {
        }

        /**
         * Unlike LoginReq, this does not set app, so it stays null until setApp is called.
         */
        public LoginSafeExReqBean(String mobile, String pass, String devsn, String appver) {
            this.mobile = mobile;
            this.pass = pass;
            this.devsn = devsn;
            this.appver = appver;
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

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getAppver() {
            return appver;
        }

        public void setAppver(String appver) {
            this.appver = appver;
        }

        /**
         * This setter and the three below it have no matching getters in this class. Once written,
         * they are only held in the body.
         */
        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setVerifyType(String verifyType) {
            this.verifyType = verifyType;
        }
    }
}
