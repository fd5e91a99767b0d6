package com.prisalin.ralvodex.receiveModule.transferOfOrder.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class InitiatedOrderReq extends RequestBean<InitiatedOrderReq.InitiatedOrderRequest> {

    public static class InitiatedOrderRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private int pageNum;
        private int pageSize;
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

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
