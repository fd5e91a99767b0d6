/*
 * Holds a pickCode and a days value, along with mobile, company, device and user strings, in the
 * nested TakeCodeInfoReqRequest payload; every setter stores its argument as given.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class TakeCodeInfoReq extends RequestBean<TakeCodeInfoReq.TakeCodeInfoReqRequest> {

    public static class TakeCodeInfoReqRequest {

        private String pickCode;
        /**
         * days is a String, not a number, so no parsing or range check happens here; "7", "" and
         * null are all stored alike.
         */
        private String days;
        private String mobile;
        private String companyNo;
        private String deviceNo;
        private String userNo;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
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

        public String getPickCode() {
            return pickCode;
        }

        /**
         * No format or length check, so any pickCode text, including null, is passed on unchanged.
         */
        public void setPickCode(String pickCode) {
            this.pickCode = pickCode;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
