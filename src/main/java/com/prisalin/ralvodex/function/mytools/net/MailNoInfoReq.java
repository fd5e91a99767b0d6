/*
 * Carries a mail number and a mobile as the payload type of RequestBean, plus six context values
 * set one by one after construction.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class MailNoInfoReq extends RequestBean<MailNoInfoReq.MailNoDetailReqBean> {
    public static class MailNoDetailReqBean {
        public MailNoDetailReqBean() {
        }

        /**
         * Takes mobile first and mailNo second, the reverse of the field order below; both are
         * strings, so swapping them still compiles.
         */
        public MailNoDetailReqBean(String mobile, String mailNo) {
            this.mobile = mobile;
            this.mailNo = mailNo;
        }

        private String mailNo;
        private String mobile;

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

        /**
         * These six have setters only and start as null, so whatever is not set stays null;
         * nothing in this class reads them back.
         */
        private String companyNo;
        private String userNo;
        private String deviceNo;
        private String shipId;
        private String centerCode;
        private String scanTm;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public void setCenterCode(String centerCode) {
            this.centerCode = centerCode;
        }

        public void setScanTm(String scanTm) {
            this.scanTm = scanTm;
        }

    }
}
