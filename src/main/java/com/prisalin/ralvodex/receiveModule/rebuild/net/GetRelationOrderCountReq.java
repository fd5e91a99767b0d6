package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetRelationOrderCountReq extends RequestBean<GetRelationOrderCountReq.GetRelationOrderCountRequest> {

    public static class GetRelationOrderCountRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private boolean needInnerCheck;
        private String receiveOrderId;
        private int status;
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

        public boolean getNeedInnerCheck() {
            return needInnerCheck;
        }

        public void setNeedInnerCheck(boolean needInnerCheck) {
            this.needInnerCheck = needInnerCheck;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
