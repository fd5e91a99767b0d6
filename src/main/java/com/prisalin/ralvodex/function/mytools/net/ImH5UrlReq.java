/*
 * Request wrapper whose ImH5UrlRequest payload combines a mail number, a token and an operator
 * flag with the usual company, user, mobile and device numbers. It also holds three separate
 * company numbers for collection, delivery and query. Every field is set through its own setter.
 * The only defaults are Java's: null for the strings and false for needAddOperator.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ImH5UrlReq extends RequestBean<ImH5UrlReq.ImH5UrlRequest> {

    public static class ImH5UrlRequest{
        private String mailNo;
        /**
         * This is a primitive boolean, so it can never be absent and reads as false until
         * setNeedAddOperator is called.
         */
        private boolean needAddOperator;
        private String token;
        private String companyNo;
        private String userNo;
        private String mobile;
        private String deviceNo;
        /**
         * These three company numbers are kept apart from companyNo, and nothing in this class
         * links them to it or to each other. Each is null until its setter runs.
         */
        private String collectCompanyNo;
        private String deliveryCompanyNo;
        private String queryCompanyNo;

        public boolean isNeedAddOperator() {
            return needAddOperator;
        }

        public void setNeedAddOperator(boolean needAddOperator) {
            this.needAddOperator = needAddOperator;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getCollectCompanyNo() {
            return collectCompanyNo;
        }

        public void setCollectCompanyNo(String collectCompanyNo) {
            this.collectCompanyNo = collectCompanyNo;
        }

        public String getDeliveryCompanyNo() {
            return deliveryCompanyNo;
        }

        public void setDeliveryCompanyNo(String deliveryCompanyNo) {
            this.deliveryCompanyNo = deliveryCompanyNo;
        }

        public String getQueryCompanyNo() {
            return queryCompanyNo;
        }

        public void setQueryCompanyNo(String queryCompanyNo) {
            this.queryCompanyNo = queryCompanyNo;
        }
    }
}
