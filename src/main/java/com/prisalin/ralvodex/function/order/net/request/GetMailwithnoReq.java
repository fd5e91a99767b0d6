package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import com.prisalin.ralvodex.common.net.io.biz.Customer;

public class GetMailwithnoReq extends RequestBean<GetMailwithnoReq.GetMailwithnoReqBean> {

    public static class GetMailNoRequestBean {

        private MailOrder order;

        public GetMailNoRequestBean(MailOrder order) {
            this.order = order;
        }

        public MailOrder getOrder() {
            return order;
        }

        public void setOrder(MailOrder order) {
            this.order = order;
        }
    }

    public static class GetMailwithnoReqBean {

        private String company;

        private String user;

        private GetMailNoRequestBean request;

        public GetMailwithnoReqBean(String company, String user, GetMailNoRequestBean request) {
            this.company = company;
            this.user = user;
            this.request = request;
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

        public GetMailNoRequestBean getRequest() {
            return request;
        }

        public void setRequest(GetMailNoRequestBean request) {
            this.request = request;
        }
    }

    public static class MailOrder {

        private String order_type;

        private String isProtectPrivacy;

        private String khddh;

        private String mailno;

        private String nbckh;

        private String order_serial_no;

        private Customer receiver;

        private String receiver_id;

        private Customer sender;

        private String special;

        private String tagCode;

        private String weight;

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getIsProtectPrivacy() {
            return isProtectPrivacy;
        }

        public void setIsProtectPrivacy(String isProtectPrivacy) {
            this.isProtectPrivacy = isProtectPrivacy;
        }

        public String getKhddh() {
            return khddh;
        }

        public void setKhddh(String khddh) {
            this.khddh = khddh;
        }

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public String getNbckh() {
            return nbckh;
        }

        public void setNbckh(String nbckh) {
            this.nbckh = nbckh;
        }

        public String getOrder_serial_no() {
            return order_serial_no;
        }

        public void setOrder_serial_no(String order_serial_no) {
            this.order_serial_no = order_serial_no;
        }

        public Customer getReceiver() {
            return receiver;
        }

        public void setReceiver(Customer receiver) {
            this.receiver = receiver;
        }

        public String getReceiver_id() {
            return receiver_id;
        }

        public void setReceiver_id(String receiver_id) {
            this.receiver_id = receiver_id;
        }

        public Customer getSender() {
            return sender;
        }

        public void setSender(Customer sender) {
            this.sender = sender;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getTagCode() {
            return tagCode;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
