package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 按号码重发短信请求
 */
public class SendSmsByMobileReq extends RequestBean<SendSmsByMobileReq.SendSmsByMobileReqBean> {

    public static class SendSmsByMobileReqBean {

        private String ver;
        private String dev1;
        private String company;
        private String user;
        private String pass;
        private String mobile;
        private String business_type;
        private String title;
        private String send_type;
        private String content;
        private String mailno;
        private String receiver_mobile;
        private String template_id;
        private String count;
        private String batchno;
        private String remark;

        public SendSmsByMobileReqBean(String ver, String dev1, String company, String user, String pass, String mobile, String business_type, String title, String send_type, String content, String mailno, String receiver_mobile, String template_id, String count, String batchno, String remark) {
            this.ver = ver;
            this.dev1 = dev1;
            this.company = company;
            this.user = user;
            this.pass = pass;
            this.mobile = mobile;
            this.business_type = business_type;
            this.title = title;
            this.send_type = send_type;
            this.content = content;
            this.mailno = mailno;
            this.receiver_mobile = receiver_mobile;
            this.template_id = template_id;
            this.count = count;
            this.batchno = batchno;
            this.remark = remark;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getDev1() {
            return dev1;
        }

        public void setDev1(String dev1) {
            this.dev1 = dev1;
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

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSend_type() {
            return send_type;
        }

        public void setSend_type(String send_type) {
            this.send_type = send_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getBatchno() {
            return batchno;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
