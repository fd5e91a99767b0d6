package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetIntegralAddressReq extends RequestBean<GetIntegralAddressReq.GetIntegralAddressReqBean> {

    public static class GetIntegralAddressReqBean {

        private String company;
        private String mobile;
        private String user;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
