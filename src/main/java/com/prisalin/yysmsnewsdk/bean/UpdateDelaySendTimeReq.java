package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class UpdateDelaySendTimeReq extends YYSmsRequestBean<UpdateDelaySendTimeReq.Request> {

    public static class Request {

        private String appId;
        private String appVersion;
        private String batchId;
        private String company;
        private String deviceNo;
        private String devicePhoneType;
        private String deviceType;
        private String isRemind;
        private String loginName;
        private String mobile;
        private String modifyType;
        private String newDelaySendTime;
        private String oldDelaySendTime;
        private String sendStatus;
        private String smsId;
        private String user;
        private String userAgent;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(String isRemind) {
            this.isRemind = isRemind;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getModifyType() {
            return modifyType;
        }

        public void setModifyType(String modifyType) {
            this.modifyType = modifyType;
        }

        public String getNewDelaySendTime() {
            return newDelaySendTime;
        }

        public void setNewDelaySendTime(String newDelaySendTime) {
            this.newDelaySendTime = newDelaySendTime;
        }

        public String getOldDelaySendTime() {
            return oldDelaySendTime;
        }

        public void setOldDelaySendTime(String oldDelaySendTime) {
            this.oldDelaySendTime = oldDelaySendTime;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getSmsId() {
            return smsId;
        }

        public void setSmsId(String smsId) {
            this.smsId = smsId;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }
}
