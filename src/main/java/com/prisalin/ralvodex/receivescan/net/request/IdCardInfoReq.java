/*
 * Carries the five string fields of the ID-card info request as RequestBean's payload. No field is
 * checked or derived, so callers must fill each one before sending.
 */
package com.prisalin.ralvodex.receivescan.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 描述：身份证信息请求参数
 */

public class IdCardInfoReq extends RequestBean<IdCardInfoReq.IdCardInfoRequest> {

    public static class IdCardInfoRequest {

        private String companyNo;
        /**
         * Spelled mailno, unlike mailNo in the other request classes, and the accessor names
         * follow that spelling.
         */
        private String mailno;
        private String mobile;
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

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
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
