/*
 * Models the body of a request that identifies the app, device and account and adds a mail number,
 * receiver mobile and a list of business types. The outer class only binds Request as the type
 * argument of YYSmsRequestBean. Every member is a plain field with a getter and setter, and none
 * is required or validated here. Unset strings stay null, unset ints stay 0, and bizType stays
 * null until set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class GetChannelNewReq extends YYSmsRequestBean<GetChannelNewReq.Request> {
    /**
     * No field depends on another, so the setters can be called in any order and any subset can be
     * left unset.
     */
    public static class Request {

        private String appId;
        private String appVersion;
        private String company;
        /**
         * deviceType is a primitive int, so not setting it gives 0, the same as setting it to 0.
         */
        private int deviceType;
        private String loginName;
        private String mailNo;
        private String mobile;
        /**
         * Here the field is named receiverMobile, while AiBatchCallReq and SendDirectCallReq use
         * receiveMobile. Copying between them must map the names by hand.
         */
        private String receiverMobile;
        private String user;
        /**
         * innerVer is a separate field from appVersion. Setting one does not set the other.
         */
        private String innerVer;
        /**
         * source is a primitive int and defaults to 0 when not set.
         */
        private int source;
        private String deviceNo;
        private String devicePhoneType;
        private String xForwardedFor;
        private String userAgent;
        /**
         * bizType is a list of strings that is stored by reference. If the caller changes the list
         * after setBizType, this Request sees the change.
         */
        private List<String> bizType;
        private String mobileType;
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

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getInnerVer() {
            return innerVer;
        }

        public void setInnerVer(String innerVer) {
            this.innerVer = innerVer;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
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

        /**
         * The accessors use a lowercase x after get and set, so code calling them must use exactly
         * that spelling.
         */
        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public List<String> getBizType() {
            return bizType;
        }

        /**
         * A null list is accepted and simply stored.
         */
        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public String getMobileType() {
            return mobileType;
        }

        public void setMobileType(String mobileType) {
            this.mobileType = mobileType;
        }
    }
}
