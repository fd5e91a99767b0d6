package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AydBinderAndMailNoReq extends RequestBean<AydBinderAndMailNoReq.AydBinderAndMailNoRequest> {

    public static class AydBinderAndMailNoRequest {

        private String company;

        private String devsn;

        private String mailno;

        private String mobile;

        private String pass;

        private String qrcode;

        private String user;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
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

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
