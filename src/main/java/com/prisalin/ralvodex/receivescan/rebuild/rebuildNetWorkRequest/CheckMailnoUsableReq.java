package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CheckMailnoUsableReq extends RequestBean<CheckMailnoUsableReq.CheckMailnoUsableRequest> {

    public static class CheckMailnoUsableRequest {
        private String companyNo;
        private String deviceNo;
        private String mailNo;
        private String mobile;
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

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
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
    }
}
