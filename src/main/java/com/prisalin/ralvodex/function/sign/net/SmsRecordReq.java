package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SmsRecordReq extends RequestBean<SmsRecordReq.SmsRecordReqBean> {

    public static class SmsRecordReqBean {

        private String mobile;

        private String mailnos;

        public SmsRecordReqBean(String mobile, String mailnos) {
            this.mobile = mobile;
            this.mailnos = mailnos;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMailnos() {
            return mailnos;
        }

        public void setMailnos(String mailnos) {
            this.mailnos = mailnos;
        }
    }
}
