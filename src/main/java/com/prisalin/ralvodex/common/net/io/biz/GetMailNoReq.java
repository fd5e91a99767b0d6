package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

/**
 * 取电子运单号请求
 */
public class GetMailNoReq extends RequestBean<GetMailNoReq.GetMailNoRequest> {
    public static class GetMailNoRequest {
        private String company;
        private String empid;
        private GetMailNoRequestBean req;

        public GetMailNoRequest(String company, GetMailNoRequestBean req) {
            this.company = company;
            this.req = req;
        }

        public GetMailNoRequest(String company, String empid, GetMailNoRequestBean req) {
            this.company = company;
            this.empid = empid;
            this.req = req;
        }
    }

    public static class GetMailNoRequestBean {
        private MailOrder order;

        public GetMailNoRequestBean(MailOrder order) {
            this.order = order;
        }
    }

    /**
     * 下单（取运单号）的订单信息
     */
    public static class MailOrder {
        private String order_serial_no;
        private String khddh;
        private String nbckh;
        private String order_type;
        private String special;
        private String receiver_id;
        private Customer sender;
        private Customer receiver;
        private String weight;
        private String isProtectPrivacy;
        private String cus_area1;
        private List<Item> items;

        public void setOrder_serial_no(String order_serial_no) {
            this.order_serial_no = order_serial_no;
        }

        public void setKhddh(String khddh) {
            this.khddh = khddh;
        }

        public void setNbckh(String nbckh) {
            this.nbckh = nbckh;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public void setReceiver_id(String receiver_id) {
            this.receiver_id = receiver_id;
        }

        public void setSender(Customer sender) {
            this.sender = sender;
        }

        public void setReceiver(Customer receiver) {
            this.receiver = receiver;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setIsProtectPrivacy(String isProtectPrivacy) {
            this.isProtectPrivacy = isProtectPrivacy;
        }

        public void setCus_area1(String cus_area1) {
            this.cus_area1 = cus_area1;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }
}
