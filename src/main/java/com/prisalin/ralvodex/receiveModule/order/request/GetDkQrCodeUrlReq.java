/*
 * Wraps one mailNo, together with mobile, company, device and user strings, in the nested
 * GetDkQrCodeUrlRequest payload. Each setter stores its argument unchanged, so a field left unset
 * stays null.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetDkQrCodeUrlReq extends RequestBean<GetDkQrCodeUrlReq.GetDkQrCodeUrlRequest> {

    public static class GetDkQrCodeUrlRequest {

        private String mobile;
        /**
         * Holds a single mailNo with no list form, so one payload refers to at most one mail
         * number.
         */
        private String mailNo;
        private String companyNo;
        private String deviceNo;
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
