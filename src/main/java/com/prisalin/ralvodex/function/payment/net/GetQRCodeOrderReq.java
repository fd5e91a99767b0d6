/*
 * Describes the request for creating a QR-code payment order that covers one or more waybills. A
 * GetQRCodeOrderRequest carries the login, device and payment-account details plus a list of
 * QRUserModel entries, and it is the payload type given to RequestBean. Every value, including
 * freight amounts in yuan, is held as a string, and no method here validates, parses or computes
 * any of them.
 */
package com.prisalin.ralvodex.function.payment.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class GetQRCodeOrderReq extends RequestBean<GetQRCodeOrderReq.GetQRCodeOrderRequest> {
    /**
     * Mutable holder filled through its setters. Each field is null until set, since no
     * constructor assigns defaults.
     */
    public static class GetQRCodeOrderRequest {

        private String company;// 登陆单位
        private String user;   // 登陆用户
        private String mobile; // 手机号码
        private String dev;    // 手机序列号
        private String paytype;// 支付方式
        private String allipayaccount;// 支付宝账号
        private String allipayuid; // 实名验证
        /**
         * Each entry describes one waybill in the order. Nothing here checks that the list is
         * non-empty or that its entries are non-null.
         */
        private List<QRUserModel> reqdata;// 多个运单信息
        /**
         * Stored as given. It is not derived from the per-waybill freight values in reqdata, so
         * keeping the two consistent is up to the caller.
         */
        private String allfreight;  // 运费(元)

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDev() {
            return dev;
        }

        public void setDev(String dev) {
            this.dev = dev;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getAllipayaccount() {
            return allipayaccount;
        }

        public void setAllipayaccount(String allipayaccount) {
            this.allipayaccount = allipayaccount;
        }

        public String getAllipayuid() {
            return allipayuid;
        }

        public void setAllipayuid(String allipayuid) {
            this.allipayuid = allipayuid;
        }

        public List<QRUserModel> getReqdata() {
            return reqdata;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up in this request.
         */
        public void setReqdata(List<QRUserModel> reqdata) {
            this.reqdata = reqdata;
        }

        public String getAllfreight() {
            return allfreight;
        }

        public void setAllfreight(String allfreight) {
            this.allfreight = allfreight;
        }
    }


    /**
     * Per-waybill entry for the request. Its waybill field is spelled mailno, while the response's
     * same-named nested class uses mailNo, so the two classes are distinct and cannot be passed
     * for one another.
     */
    public static class QRUserModel {
        private String seq;     // 序号
        private String mailno;  // 运单号
        private String freight; // 运费(元)

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }
    }
}
