/*
 * Request wrapper whose CancelOrderAbnormalStatusRequest payload carries a receive-order id and a
 * mail number, together with the caller's mobile, company, device and user numbers. The payload is
 * filled through plain setters and handed to RequestBean as its data type. Nothing is validated or
 * defaulted, so any field left unset stays null.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CancelOrderAbnormalStatusReq extends RequestBean<CancelOrderAbnormalStatusReq.CancelOrderAbnormalStatusRequest> {

    /**
     * Mutable holder in which each getter returns exactly what the matching setter stored.
     */
    public static class CancelOrderAbnormalStatusRequest {
        private String receiveOrderId;
        private String mobile;
        private String mailNo;
        private String companyNo;
        private String deviceNo;
        private String userNo;

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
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

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
