package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SendSmsReq extends RequestBean<SendSmsReq.SendSmsReqBean> {

    public static class SendSmsReqBean {

        private String version;

        private String devsn;

        private String company;

        private String user;

        private String pass;

        private String mobile;

        private String template_type;

        private String expand_field;

        private String notice_type;

        private String content;

        private String mailnos;

        private String rec_tels;

        private String template_id;

        public SendSmsReqBean(String version, String devsn, String company, String user, String pass, String mobile, String template_type, String expand_field, String notice_type, String content, String mailnos, String rec_tels, String template_id) {
            this.version = version;
            this.devsn = devsn;
            this.company = company;
            this.user = user;
            this.pass = pass;
            this.mobile = mobile;
            this.template_type = template_type;
            this.expand_field = expand_field;
            this.notice_type = notice_type;
            this.content = content;
            this.mailnos = mailnos;
            this.rec_tels = rec_tels;
            this.template_id = template_id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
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

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTemplate_type() {
            return template_type;
        }

        public void setTemplate_type(String template_type) {
            this.template_type = template_type;
        }

        public String getExpand_field() {
            return expand_field;
        }

        public void setExpand_field(String expand_field) {
            this.expand_field = expand_field;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(String notice_type) {
            this.notice_type = notice_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMailnos() {
            return mailnos;
        }

        public void setMailnos(String mailnos) {
            this.mailnos = mailnos;
        }

        public String getRec_tels() {
            return rec_tels;
        }

        public void setRec_tels(String rec_tels) {
            this.rec_tels = rec_tels;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }
    }
}
