package com.prisalin.ralvodex.receiveModule.transferOfOrder.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class TransferOfOrderOneReq extends RequestBean<TransferOfOrderOneReq.TransferOfOrderOneRequest> {

    public static class TransferOfOrderOneRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String storeCode;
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

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
