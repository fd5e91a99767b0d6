package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class RemoteDeviceOpReq extends RequestBean<RemoteDeviceOpReq.RemoteDeviceCheckReqBean> {

    public static class RemoteDeviceCheckReqBean {

        private String mobile;
        private String appId;
        private boolean cacheStrategy;
        private String company;
        private String companyNo;
        private String deviceNo;
        private String devsn;
        private String user;
        private String userNo;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCacheStrategy(boolean cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }
}
