package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class SignSheetAddressReq extends RequestBean<SignSheetAddressReq.Request> {

    public static class Request {

        private String companyNo;

        private String deviceNo;

        private List<String> mailNos;

        private String mobile;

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

        public List<String> getMailNos() {
            return mailNos;
        }

        public void setMailNos(List<String> mailNos) {
            this.mailNos = mailNos;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
