package com.prisalin.ralvodex.function.newsign.rebuild.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UpdatePhoneForMailReq extends RequestBean<UpdatePhoneForMailReq.Request> {

    public static class Request {

        private String companyNo;

        private String deviceNo;

        private long id;

        private String mailNo;

        private String mobile;

        private String mobileByCourier;

        private int orderType;

        private String password;

        private String userNo;

        private String version;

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

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public String getMobileByCourier() {
            return mobileByCourier;
        }

        public void setMobileByCourier(String mobileByCourier) {
            this.mobileByCourier = mobileByCourier;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
