package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class NotCallNumReq extends RequestBean<NotCallNumReq.Request> {

    public static class Request {

        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String userNo;
        private String password;
        private String version;
        private String industryMobile;
        private String threeTierCode;
        private String dateType;
        private String mailNo;
        private String userName;
        private String verificationCode;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setIndustryMobile(String industryMobile) {
            this.industryMobile = industryMobile;
        }

        public void setThreeTierCode(String threeTierCode) {
            this.threeTierCode = threeTierCode;
        }

        public void setDateType(String dateType) {
            this.dateType = dateType;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }
    }
}
