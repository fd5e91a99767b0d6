package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetQueryUrlReq extends RequestBean<GetQueryUrlReq.Request> {

    public static class Request {

        private String company;
        private String mobile;
        private String sourceType;
        private String toolType;
        private String user;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setToolType(String toolType) {
            this.toolType = toolType;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
