/*
 * Models the body of a batch request: one Request carries the caller, device and app details once,
 * and a list of ReqBean entries each carries one order's or mail number's own details. The outer
 * class only binds Request as the type argument of YYSmsRequestBean, so everything done with the
 * payload after it is built happens in that base class. Every member is a plain field with a
 * getter and setter. Nothing is checked or filled in here, so unset strings stay null and unset
 * ints stay 0 until the caller sets them.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class AiBatchCallReq extends YYSmsRequestBean<AiBatchCallReq.Request>{
    /**
     * Values here apply to the whole batch. Anything that differs per recipient, such as
     * receiveMobile or mailNo, belongs in ReqBean instead.
     */
    public static class Request {

        private String appId;
        /**
         * This is a primitive int, so a device type that was never set reads as 0 and looks the
         * same as an explicit 0.
         */
        private int deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        private String businessType;
        /**
         * The same default rule applies here: if setIsOweSend is never called, the value stays 0.
         */
        private int isOweSend;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * The accessors are spelled getxForwardedFor and setxForwardedFor with a lowercase x. Any
         * code that calls them by those names must change along with them.
         */
        private String xForwardedFor;
        private String userAgent;
        /**
         * Like the other int fields, this defaults to 0 when not set.
         */
        private int source;
        /**
         * This list holds the batch entries. It is null until setReq is called, and an empty list
         * is stored as given because nothing here checks its size.
         */
        private List<ReqBean> req;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public int getIsOweSend() {
            return isOweSend;
        }

        public void setIsOweSend(int isOweSend) {
            this.isOweSend = isOweSend;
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

        public List<ReqBean> getReq() {
            return req;
        }

        /**
         * The caller's list reference is stored directly, not copied. Adding or removing entries
         * after this call changes this Request's contents.
         */
        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Each instance is one batch entry holding an order or mail number plus the receiver and
         * sender details for it. Entries do not refer to each other, and their order is the order
         * the caller put them in the list.
         */
        public static class ReqBean {

            private String orderId;
            private String mailNo;
            private String orderType;
            private String complaintId;
            /**
             * Here receiveType is an int, while SendDirectCallReq.Request stores receiveType as a
             * String. Moving a value between the two needs an explicit conversion.
             */
            private int receiveType;
            private String receiveName;
            private String serviceId;
            private String sendName;
            private String sendPhone;
            /**
             * expTime is plain text. No format is enforced, so whatever string is set is kept
             * unchanged.
             */
            private String expTime;
            private String expShop;
            private String expName;
            private String expSize;
            /**
             * callUcid is carried per entry here, while SendDirectCallReq.Request carries a single
             * callUcid for the whole call.
             */
            private String callUcid;
            private String receiveAdd;
            /**
             * receiveMobile sits on each entry, separate from the batch-level mobile field on
             * Request, so the two can hold different numbers.
             */
            private String receiveMobile;
            private String sendAdd;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getCallUcid() {
                return callUcid;
            }

            public void setCallUcid(String callUcid) {
                this.callUcid = callUcid;
            }

            public String getReceiveMobile() {
                return receiveMobile;
            }

            public void setReceiveMobile(String receiveMobile) {
                this.receiveMobile = receiveMobile;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getComplaintId() {
                return complaintId;
            }

            public void setComplaintId(String complaintId) {
                this.complaintId = complaintId;
            }

            public int getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(int receiveType) {
                this.receiveType = receiveType;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public void setReceiveName(String receiveName) {
                this.receiveName = receiveName;
            }

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getSendAdd() {
                return sendAdd;
            }

            public void setSendAdd(String sendAdd) {
                this.sendAdd = sendAdd;
            }

            public String getSendName() {
                return sendName;
            }

            public void setSendName(String sendName) {
                this.sendName = sendName;
            }

            public String getSendPhone() {
                return sendPhone;
            }

            public void setSendPhone(String sendPhone) {
                this.sendPhone = sendPhone;
            }

            public String getExpTime() {
                return expTime;
            }

            public void setExpTime(String expTime) {
                this.expTime = expTime;
            }

            public String getExpShop() {
                return expShop;
            }

            public void setExpShop(String expShop) {
                this.expShop = expShop;
            }

            public String getReceiveAdd() {
                return receiveAdd;
            }

            public void setReceiveAdd(String receiveAdd) {
                this.receiveAdd = receiveAdd;
            }

            public String getExpSize() {
                return expSize;
            }

            public void setExpSize(String expSize) {
                this.expSize = expSize;
            }

            public String getExpName() {
                return expName;
            }

            public void setExpName(String expName) {
                this.expName = expName;
            }
        }
    }
}
