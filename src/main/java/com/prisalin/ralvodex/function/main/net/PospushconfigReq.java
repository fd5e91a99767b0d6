/*
 * Request body carrying a company number, a user number and a mobile string on the nested
 * PospushconfigRequest, which RequestBean carries as its payload.
 */
package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class PospushconfigReq extends RequestBean<PospushconfigReq.PospushconfigRequest> {

    public static class PospushconfigRequest {
        private String companyNo;
        private String userNo;
        private String mobile;

        public PospushconfigRequest() {
        }

        public PospushconfigRequest(String companyNo, String userNo, String mobile) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mobile = mobile;
        }

        /**
         * The accessor names drop the No suffix: setCompany and getCompany use companyNo, and
         * setUser and getUser use userNo, so a search for the field names will not find these
         * callers.
         */
        public void setCompany(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUser(String userNo) {
            this.userNo = userNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return companyNo;
        }

        public String getUser() {
            return userNo;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
