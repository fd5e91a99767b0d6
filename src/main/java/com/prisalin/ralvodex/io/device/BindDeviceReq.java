/*
 * Request wrapper whose nested payload carries the values for a device binding: company, user,
 * mobile, devsn, smscode and an app value. The five caller values come in through the one
 * constructor, while app starts from a fixed default and is changed only by its setter.
 */
package com.prisalin.ralvodex.io.device;

import com.prisalin.ralvodex.io.RequestBean;

public class BindDeviceReq extends RequestBean<BindDeviceReq.BindDeviceRequest> {

    public static class BindDeviceRequest {
        private String company;
        private String user;
        private String mobile;
        private String devsn;
        private String smscode;
        private String app;

        /**
         * All five arguments are stored as given, with no null or empty checks; since every one is
         * a String, a swapped pair such as user and mobile still compiles.
         */
        public BindDeviceRequest(String company, String user, String mobile, String devsn, String smscode) {
            this.company = company;
            this.user = user;
            this.mobile = mobile;
            this.devsn = devsn;
            this.smscode = smscode;
            // app is not a parameter. Every request starts as "ralvodex" and changes only through
            // setApp.
            this.app = "ralvodex" ;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getSmscode() {
            return smscode;
        }

        public void setSmscode(String smscode) {
            this.smscode = smscode;
        }

        public String getApp() {
            return app;
        }

        /**
         * The only way to replace the default app value; passing null stores null.
         */
        public void setApp(String app) {
            this.app = app;
        }
    }
}
