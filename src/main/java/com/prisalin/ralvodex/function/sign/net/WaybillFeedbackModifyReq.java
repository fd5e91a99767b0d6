package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class WaybillFeedbackModifyReq extends RequestBean<WaybillFeedbackModifyReq.WaybillFeedbackModifyRequest> {

    public static class WaybillFeedbackModifyRequest {

        private String abnormalCode;

        private String appointDay;

        private String appointTimeEnd;

        private String appointTimeStart;

        private String company;

        private String devsn;

        private String mailNo;

        private String mobile;

        private String pass;

        private String user;

        public String getAbnormalCode() {
            return abnormalCode;
        }

        public void setAbnormalCode(String abnormalCode) {
            this.abnormalCode = abnormalCode;
        }

        public String getAppointDay() {
            return appointDay;
        }

        public void setAppointDay(String appointDay) {
            this.appointDay = appointDay;
        }

        public String getAppointTimeEnd() {
            return appointTimeEnd;
        }

        public void setAppointTimeEnd(String appointTimeEnd) {
            this.appointTimeEnd = appointTimeEnd;
        }

        public String getAppointTimeStart() {
            return appointTimeStart;
        }

        public void setAppointTimeStart(String appointTimeStart) {
            this.appointTimeStart = appointTimeStart;
        }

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

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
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

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
