package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AbnormalFeedBackReq extends RequestBean<AbnormalFeedBackReq.AbnormalReceiveRequest> {

    public static class AbnormalReceiveRequest {
        private String companyNo;
        private String deviceNo;
        private String exceptionType;
        private String mobile;
        private String receiveOrderId;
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

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
