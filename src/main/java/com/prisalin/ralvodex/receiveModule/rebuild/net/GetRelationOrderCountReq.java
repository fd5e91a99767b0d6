package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetRelationOrderCountReq extends RequestBean<GetRelationOrderCountReq.GetRelationOrderCountRequest> {

    public static class GetRelationOrderCountRequest {
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String needInnerCheck;
        private String receiveOrderId;
        private String status;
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

        public String getNeedInnerCheck() {
            return needInnerCheck;
        }

        public void setNeedInnerCheck(String needInnerCheck) {
            this.needInnerCheck = needInnerCheck;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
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
