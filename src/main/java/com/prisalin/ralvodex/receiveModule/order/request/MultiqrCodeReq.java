package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class MultiqrCodeReq extends RequestBean<MultiqrCodeReq.MultiqrCodeRequest> {

    public static class MultiqrCodeRequest {
        private String companyCode;
        private String content;
        private String devsn;
        private String empCode;
        private String mobile;
        private String pass;

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }
    }
}
