package com.prisalin.ralvodex.io.account;

import com.prisalin.ralvodex.io.RequestBean;

public class QueryAccountReq extends RequestBean<QueryAccountReq.QueryAccountRequest> {
    public static class QueryAccountRequest {
        /**
         * 设备唯一号
         */
        private String devsn;

        /**
         * 手机号码
         */
        private String mobile;
        private String app;
        private String type;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        /**
         * app is always "ralvodex" and type is always "1". Neither has a getter or setter, so only
         * this constructor sets them.
         */
        public QueryAccountRequest(String devsn, String mobile) {
            this.app = "ralvodex";
            this.type = "1";
            this.devsn = devsn;
            this.mobile = mobile;
        }
    }
}
