package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetQrCodeOrBusinessCardReq extends RequestBean<GetQrCodeOrBusinessCardReq.GetQrCodeOrBusinessCardReqBean> {

    public static class GetQrCodeOrBusinessCardReqBean {

        private String appId;
        private String companyNo;
        private String deviceNo;
        private String mobile;
        private String openId;
        private String userNo;
        private String version;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
