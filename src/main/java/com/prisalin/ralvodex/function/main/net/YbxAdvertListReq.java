package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class YbxAdvertListReq extends RequestBean<YbxAdvertListReq.YbxAdvertListRequest> {

    public static class YbxAdvertListRequest {

        private String companyNo;
        private String mobile;
        private String userNo;
        private String appId;
        private String deviceNo;
        private String location;
        private boolean pushNaire;

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setPushNaire(boolean pushNaire) {
            this.pushNaire = pushNaire;
        }
    }
}
