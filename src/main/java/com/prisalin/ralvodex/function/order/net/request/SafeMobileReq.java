package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SafeMobileReq extends RequestBean<SafeMobileReq.SafeMobileRequest> {

    public static class SafeMobileRequest {

        private String companyNo;

        private String deviceNo;

        private String mobile;

        private String receiverMobile;

        private String senderMobile;

        private String userNo;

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

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public void setSenderMobile(String senderMobile) {
            this.senderMobile = senderMobile;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
