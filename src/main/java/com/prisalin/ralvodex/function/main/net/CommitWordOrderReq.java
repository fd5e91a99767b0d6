/*
 * Payload for submitting a work order. RequestBean wraps CommitWordOrderReqBean, a flat holder of
 * fourteen strings: waybill number, content, picture, sender and receiver details, both companies
 * and the salesperson's name. No field has a default or a check, so each unset field stays null,
 * and setters may be called in any order.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 类描述：提交工单
 */

public class CommitWordOrderReq extends RequestBean<CommitWordOrderReq.CommitWordOrderReqBean> {
    public static class CommitWordOrderReqBean {

        /**
         * Has no inline note and, like every other field, is stored exactly as given.
         */
        private String user;
        private String ordernumber;//单号
        private String content;//内容
        /**
         * Holds whatever string the caller sets; this class stores no image bytes itself.
         */
        private String orderpicture;//图片
        private String sendname;//发件人姓名
        /**
         * Phone numbers are kept as strings, so leading zeros and formatting characters are
         * preserved.
         */
        private String sendnumber;//发件人电话
        private String sendaddress;//发件地址
        private String receivename;//收件人姓名
        private String receivenumber;//收件人电话
        private String receiveaddress;//收件地址
        /**
         * Any string is accepted; no set of allowed values is enforced here.
         */
        private String type;
        private String send_gs;//寄件公司
        private String receive_gs;//收件公司
        private String ywyname;//业务员姓名

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The accessor names keep the field's underscore, as in getSend_gs and setSend_gs, rather
         * than a camel-case form.
         */
        public String getSend_gs() {
            return send_gs;
        }

        public void setSend_gs(String send_gs) {
            this.send_gs = send_gs;
        }

        public String getReceive_gs() {
            return receive_gs;
        }

        public void setReceive_gs(String receive_gs) {
            this.receive_gs = receive_gs;
        }

        public String getYwyname() {
            return ywyname;
        }

        public void setYwyname(String ywyname) {
            this.ywyname = ywyname;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        /**
         * Accessors for the fields declared first follow those for type and the company fields;
         * their order has no effect on behaviour.
         */
        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOrderpicture() {
            return orderpicture;
        }

        public void setOrderpicture(String orderpicture) {
            this.orderpicture = orderpicture;
        }

        public String getSendname() {
            return sendname;
        }

        public void setSendname(String sendname) {
            this.sendname = sendname;
        }

        public String getSendnumber() {
            return sendnumber;
        }

        public void setSendnumber(String sendnumber) {
            this.sendnumber = sendnumber;
        }

        public String getSendaddress() {
            return sendaddress;
        }

        public void setSendaddress(String sendaddress) {
            this.sendaddress = sendaddress;
        }

        public String getReceivename() {
            return receivename;
        }

        public void setReceivename(String receivename) {
            this.receivename = receivename;
        }

        /**
         * Stored as a string like sendnumber, so the receiver's number keeps any leading zero.
         */
        public String getReceivenumber() {
            return receivenumber;
        }

        public void setReceivenumber(String receivenumber) {
            this.receivenumber = receivenumber;
        }

        public String getReceiveaddress() {
            return receiveaddress;
        }

        public void setReceiveaddress(String receiveaddress) {
            this.receiveaddress = receiveaddress;
        }
    }
}
