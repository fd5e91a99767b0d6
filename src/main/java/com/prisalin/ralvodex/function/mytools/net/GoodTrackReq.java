/*
 * Request wrapper used by both fragments in this package. Each fills GoodTrackRequest with the
 * current user's company, user, mobile and device numbers plus a mail number. The leave-message
 * and image queries differ only in request code and response type.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GoodTrackReq extends RequestBean<GoodTrackReq.GoodTrackRequest> {

    /**
     * Plain getter and setter pairs; fields left unset stay null.
     */
    public static class GoodTrackRequest{
        private String mobile;
        private String mailNo;
        private String companyNo;
        private String deviceNo;
        private String userNo;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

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

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
