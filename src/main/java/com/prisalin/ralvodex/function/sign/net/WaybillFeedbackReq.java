/*
 * Request payload for waybill feedback. The nested bean carries six strings, and the outer class
 * only binds it as RequestBean's type argument. The bean declares only the six-argument
 * constructor, so Java provides no no-argument form. Every instance therefore starts with all six
 * values assigned, possibly to null, and setters can change any of them afterwards.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class WaybillFeedbackReq extends RequestBean<WaybillFeedbackReq.WaybillFeedbackRequest>{

    public static class WaybillFeedbackRequest {

        /**
         * Arguments are all Strings taken by position in the order company, user, pass, devsn,
         * mobile, mailNo, so a swapped pair still compiles. No argument is checked for null or
         * empty.
         */
        public WaybillFeedbackRequest(String company, String user,String pass,String devsn,String mobile,String mailNo){
            this.company = company;
            this.user = user;
            this.pass = pass;
            this.devsn = devsn;
            this.mobile = mobile;
            this.mailNo = mailNo;
        }

        private String company;
        private String user;
        private String pass;
        private String devsn;
        private String mobile;
        private String mailNo;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }
    }
}
