/*
 * Request wrapper whose Request payload holds company, user, mail, mobile and device numbers.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CodMailNoInfoReq extends RequestBean<CodMailNoInfoReq.Request> {


    /**
     * Write-only holder: it has setters but no getters, so code using it can set values but cannot
     * read them back.
     */
    public static class Request {
        private String companyNo;
        private String userNo;
        private String mailNo;
        private String mobile;
        private String deviceNo;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }
    }
}
