package com.prisalin.ralvodex.function.realname.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class DownloadRealInfoReq extends RequestBean<DownloadRealInfoReq.DownloadRealInfoRequest> {

    public static class DownloadRealInfoRequest {

        private String company;

        private String devsn;

        private String mobile;

        private String user;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDevsn() {
            return devsn;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
