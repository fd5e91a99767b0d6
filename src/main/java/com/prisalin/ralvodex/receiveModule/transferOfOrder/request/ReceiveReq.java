package com.prisalin.ralvodex.receiveModule.transferOfOrder.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ReceiveReq extends RequestBean<ReceiveReq.ReceiveRequest> {

    public static class ReceiveRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String transferId;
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

        public String getTransferId() {
            return transferId;
        }

        public void setTransferId(String transferId) {
            this.transferId = transferId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
