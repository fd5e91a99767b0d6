/*
 * Request envelope for the problem-type list, which the type fragment builds from the current
 * user's identity values and its stored stamp.
 */
package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Description:问题件类型列表实体
 */
public class GetquestiontypeReq extends RequestBean<GetquestiontypeReq.Request> {
    public static class Request {
        public String companyNo;
        public String userNo;
        public String mobile;
        public String deviceNo;
        /**
         * The only private field, read and written through getDate and setDate. The type fragment
         * passes the stamp saved from its last successful download, or "1" when none has been
         * saved.
         */
        private String date;

        public Request(String companyNo, String userNo, String mobile, String deviceNo, String date) {
            this.companyNo = companyNo;
            this.userNo = userNo;
            this.mobile = mobile;
            this.deviceNo = deviceNo;
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
