package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class DeleteTemReq extends RequestBean<DeleteTemReq.DeleteTemReqBean> {

    public static class DeleteTemReqBean {

        private String id;

        private String mobile;

        private String company;

        private String user;

        public DeleteTemReqBean(String id, String mobile, String company, String user) {
            this.id = id;
            this.mobile = mobile;
            this.company = company;
            this.user = user;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
