package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetZhiPaoAssitantReq extends RequestBean<GetZhiPaoAssitantReq.GetZhiPaoAssitantReqBean> {

    public static class GetZhiPaoAssitantReqBean {

        private String company;

        private String mobile;

        private String user;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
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
