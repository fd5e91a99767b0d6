/*
 * GetAppointDeliveryRequest holds eight strings, ver, company, user, pass, devsn, mobile, flag and
 * lasttime, each with a plain setter and getter. GetAppointDeliveryReq binds RequestBean to it as
 * its body type.
 */
package com.prisalin.ralvodex.common.net.io.subscribeDelivery;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetAppointDeliveryReq extends RequestBean<GetAppointDeliveryReq.GetAppointDeliveryRequest> {

    public static class GetAppointDeliveryRequest{

        /**
         * No constructor is declared, so Java supplies the no-argument one and every field stays
         * null until its setter runs; no setter checks a value or its format.
         */
        private String ver;
        private String company;
        private String user;
        private String pass;
        private String devsn;
        private String mobile;
        /**
         * flag and lasttime share their names with fields of DataEntity in GetAppointDeliveryRes.
         */
        private String flag;
        private String lasttime;

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getVer() {
            return ver;
        }

        public String getCompany() {
            return company;
        }

        public String getUser() {
            return user;
        }

        public String getPass() {
            return pass;
        }

        public String getDevsn() {
            return devsn;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFlag() {
            return flag;
        }

        public String getLasttime() {
            return lasttime;
        }
    }
}
