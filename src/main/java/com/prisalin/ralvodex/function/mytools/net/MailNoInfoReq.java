package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * The class is named MailNoInfoReq, but its body type is MailNoDetailReqBean.
 */
public class MailNoInfoReq extends RequestBean<MailNoInfoReq.MailNoDetailReqBean> {
    public static class MailNoDetailReqBean {
        public MailNoDetailReqBean() {
        }

        /**
         * Takes mobile first, then mailNo. Both are Strings, so swapping them still compiles. The
         * no-arg constructor leaves both null.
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

    }
}
