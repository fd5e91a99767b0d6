package com.prisalin.ralvodex.function.realname.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class TwoImportantReq extends RequestBean<TwoImportantReq.Request> {

    public static class Request {

        private String companyNo;

        private String deviceNo;

        private String idCard;

        private String idCradType;

        private String mobile;

        private String name;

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

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdCradType() {
            return idCradType;
        }

        public void setIdCradType(String idCradType) {
            this.idCradType = idCradType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
