/*
 * Carries a password reset body: mobile, new password, the code the user enters, and the fixed
 * system flag. A longer constructor adds an SMS type and a token by chaining to the short one, so
 * both paths share the same base fields.
 */
package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 
 * 重置密码Body输入实体
 */
public class ResetPwdReq extends RequestBean<ResetPwdReq.ResetPwdRequest> {

    public static class ResetPwdRequest {
        private String mobile;
        private String newpass;
        private String idfcode;
        private String app;

        /**
         * app is fixed here. Because the five-argument constructor delegates to this one, the
         * fixed flag is set on both paths.
         */
        public ResetPwdRequest(String mobile, String newpass, String idfcode) {
            this.mobile = mobile;
            this.newpass = newpass;
            this.idfcode = idfcode;
            this.app = "ralvodex";
        }

        /**
         * smsType and token stay null when the three-argument constructor is used. They have no
         * accessors, so only the longer constructor can set them.
         */
        private String smsType;
        private String token;

        public ResetPwdRequest(String mobile, String newpass, String idfcode, String smsType, String token) {
            this(mobile, newpass, idfcode);
            this.smsType = smsType;
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNewpass() {
            return newpass;
        }

        public void setNewpass(String newpass) {
            this.newpass = newpass;
        }

        public String getIdfcode() {
            return idfcode;
        }

        public void setIdfcode(String idfcode) {
            this.idfcode = idfcode;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

    }
}
