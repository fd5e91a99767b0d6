package com.prisalin.ralvodex.function.guarantee.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class InsGetSignListReq extends RequestBean<InsGetSignListReq.InsGetSignListReqBean> {

    public static class InsGetSignListReqBean {

        private String company;

        private String devsn;

        private String mobile;

        private String time;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
