/*
 * Defines the request body type for RequestBean: one Request object holding the sender's identity
 * (companyNo, userNo, deviceNo, mobile) and the mail item (mailno). It also holds the receiver's
 * name, mobile and address, and five label strings. All values are Strings set through setters,
 * with no validation or constructor, so unset fields stay null.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 扫描补打贴条回传
 */
public class SendTagReq extends RequestBean<SendTagReq.Request> {
    public static class Request {
        /**
         * The four identity fields have setters but no getters, so code here cannot read them back
         * after setting them.
         */
        private String companyNo;
        private String userNo;
        private String deviceNo;
        /**
         * Spelled mailno with a lower-case n, unlike mailNo in the sign-list response; its
         * accessors are getMailno and setMailno.
         */
        private String mailno;
        private String receiveName;
        private String receiveMobile;
        /**
         * labelTime and the label* fields after it are plain Strings; nothing here checks their
         * content.
         */
        private String labelTime;
        private String labelShsm;
        private String labelPqdl;
        private String labelKdg;
        private String labelDsd;
        private String mobile;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        /**
         * receiveAddress is declared after its accessors, which Java permits.
         */
        private String receiveAddress;

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public String getLabelTime() {
            return labelTime;
        }

        public void setLabelTime(String labelTime) {
            this.labelTime = labelTime;
        }

        public String getLabelShsm() {
            return labelShsm;
        }

        public void setLabelShsm(String labelShsm) {
            this.labelShsm = labelShsm;
        }

        public String getLabelPqdl() {
            return labelPqdl;
        }

        public void setLabelPqdl(String labelPqdl) {
            this.labelPqdl = labelPqdl;
        }

        public String getLabelKdg() {
            return labelKdg;
        }

        public void setLabelKdg(String labelKdg) {
            this.labelKdg = labelKdg;
        }

        public String getLabelDsd() {
            return labelDsd;
        }

        public void setLabelDsd(String labelDsd) {
            this.labelDsd = labelDsd;
        }
    }
}
