/*
 * Request wrapper whose payload carries a mail number plus user, mobile, device and company
 * numbers.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetorderINfoReq extends RequestBean<GetorderINfoReq.GetorderINfoReqBean> {

    public static class GetorderINfoReqBean{

        /**
         * These four fields are public and set directly; only mailNo goes through accessors.
         */
        public String userNo;
        private String mailNo;
        public String mobile;
        public String deviceNo;
        public String companyNo;

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }
    }
}
