/*
 * Carries the payload of a request built on RequestBean, with the nested BatchPayUrlRequest as its
 * type argument. Callers fill the payload through plain setters. Nothing here checks, converts or
 * defaults a value, so every field that is never set stays null.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

import java.util.List;

public class BatchPayUrlReq extends RequestBean<BatchPayUrlReq.BatchPayUrlRequest> {

    public static class BatchPayUrlRequest {
        /**
         * A single receiveOrderId and the receiveOrderIds list are kept side by side. No code here
         * ties them together, so a caller may set either, both or neither, and each is kept as
         * given.
         */
        private String receiveOrderId;
        private List<String> receiveOrderIds;
        private String clientIp;
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String userNo;

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public List<String> getReceiveOrderIds() {
            return receiveOrderIds;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getReceiveOrderIds.
         */
        public void setReceiveOrderIds(List<String> receiveOrderIds) {
            this.receiveOrderIds = receiveOrderIds;
        }
    }
}
