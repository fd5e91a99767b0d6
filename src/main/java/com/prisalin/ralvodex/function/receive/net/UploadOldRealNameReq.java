package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UploadOldRealNameReq extends RequestBean<UploadOldRealNameReq.UploadOldRealNameReqBean> {

    public static class UploadOldRealNameReqBean {

        private String id_card;

        private String mobile;

        private String sex;

        private String birthday;

        private String address;

        private String user;

        private String company;

        private String pass;

        private String devsn;

        private String scan_time;

        private String name;

        private String inspect_interior;

        private String mailnos;

        public UploadOldRealNameReqBean(String id_card, String mobile, String sex, String birthday, String address, String user, String company, String pass, String devsn, String scan_time, String name, String inspect_interior, String mailnos) {
            this.id_card = id_card;
            this.mobile = mobile;
            this.sex = sex;
            this.birthday = birthday;
            this.address = address;
            this.user = user;
            this.company = company;
            this.pass = pass;
            this.devsn = devsn;
            this.scan_time = scan_time;
            this.name = name;
            this.inspect_interior = inspect_interior;
            this.mailnos = mailnos;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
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

        public String getScan_time() {
            return scan_time;
        }

        public void setScan_time(String scan_time) {
            this.scan_time = scan_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInspect_interior() {
            return inspect_interior;
        }

        public void setInspect_interior(String inspect_interior) {
            this.inspect_interior = inspect_interior;
        }

        public String getMailnos() {
            return mailnos;
        }

        public void setMailnos(String mailnos) {
            this.mailnos = mailnos;
        }
    }
}
