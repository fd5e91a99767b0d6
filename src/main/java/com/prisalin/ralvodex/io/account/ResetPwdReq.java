/*
 * Request type whose payload carries the mobile number, the new password, a code named idfcode and
 * the app name, all as strings with getters and setters.
 */
package com.prisalin.ralvodex.io.account;

import com.prisalin.ralvodex.io.RequestBean;

public class ResetPwdReq extends RequestBean<ResetPwdReq.ResetPwdRequest> {
    /**
     * Has no no-argument constructor, so a payload is always built with mobile, new password and
     * idfcode; none of them is checked, and setters can later replace any value, including with
     * null.
     */
    public static class ResetPwdRequest {
        private String mobile;
        private String newpass;
        private String idfcode;
        private String app;

        /**
         * app starts as "ralvodex", but unlike in the login and account requests it has a setter here
         * and can be overwritten after construction.
         */
        public ResetPwdRequest(String mobile, String newpass, String idfcode) {
            this.mobile = mobile;
            this.newpass = newpass;
            this.idfcode = idfcode;
            this.app = "ralvodex";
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
