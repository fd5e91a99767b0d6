package com.prisalin.ralvodex.function.getui.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class NewPushBindDeviceReq extends RequestBean<NewPushBindDeviceReq.NewPushBindDeviceRequest> {

    public static class NewPushBindDeviceRequest {

        private String appId;
        private int appVersion;
        private String clientId;
        private String companyCode;
        private String deviceCode;
        private int deviceType;
        private String mobile;
        private String openId;
        private int pushChannel;
        private String userCode;
        private String userDefined1;
        private String userDefined2;
        private String userDefined3;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setPushChannel(int pushChannel) {
            this.pushChannel = pushChannel;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setUserDefined1(String userDefined1) {
            this.userDefined1 = userDefined1;
        }

        public void setUserDefined2(String userDefined2) {
            this.userDefined2 = userDefined2;
        }

        public void setUserDefined3(String userDefined3) {
            this.userDefined3 = userDefined3;
        }
    }
}
