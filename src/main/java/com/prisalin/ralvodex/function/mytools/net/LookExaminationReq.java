/*
 * Request wrapper whose LookExaminationReqRequest payload has the same five fields as
 * GoodTrackRequest: mobile, mail, company, device and user numbers. The two are separate classes,
 * so a payload built for one cannot be passed where the other is expected, even though the shapes
 * match.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class LookExaminationReq extends RequestBean<LookExaminationReq.LookExaminationReqRequest> {


    /**
     * Mutable holder with matching getter and setter pairs; fields left unset stay null.
     */
    public static class LookExaminationReqRequest {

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
