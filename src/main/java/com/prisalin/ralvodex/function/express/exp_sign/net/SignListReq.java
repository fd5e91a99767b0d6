/*
 * A request envelope for the list that NotNoticeFragment fetches. It builds one SignListRequest
 * from the current user's employee id, company and mobile, and posts it under code "C198".
 */
package com.prisalin.ralvodex.function.express.exp_sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SignListReq extends RequestBean<SignListReq.SignListRequest> {

    public static class SignListRequest {

        private String empCode;
        private String companyCode;
        private String empPhone;
        private String modifiedTime;

        /**
         * Arguments are stored unchecked; the fragment always passes an empty string for
         * modifiedTime.
         */
        public SignListRequest(String empCode, String companyCode, String empPhone, String modifiedTime) {
            this.empCode = empCode;
            this.companyCode = companyCode;
            this.empPhone = empPhone;
            this.modifiedTime = modifiedTime;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getEmpPhone() {
            return empPhone;
        }

        public void setEmpPhone(String empPhone) {
            this.empPhone = empPhone;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }
    }
}
