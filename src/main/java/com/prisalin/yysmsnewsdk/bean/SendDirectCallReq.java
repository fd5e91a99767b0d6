/*
 * Models the body of a direct-call request, with account, device and receiver fields plus an
 * optional CallContactAgain block. The outer class only binds Request as the type argument of
 * YYSmsRequestBean. Request itself is a plain holder. CallContactAgain also implements Parcelable,
 * so it can be written to and read back from an Android Parcel on its own. Its writeToParcel and
 * Parcel constructor must handle the fields in the same order.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class SendDirectCallReq extends YYSmsRequestBean<SendDirectCallReq.Request> {
    /**
     * Request does not implement Parcelable. Only its CallContactAgain field can go into a Parcel.
     */
    public static class Request {

        private String company;
        private String user;
        private String mobile;
        private String callType;
        private String ver;
        private String appId;
        private int deviceType;
        private String appVersion;
        private String loginName;
        private String serviceId;
        /**
         * Here receiveType is a String, while in AiBatchCallReq.ReqBean it is an int.
         */
        private String receiveType;
        private String mailNo;
        private String receiveMobile;
        private String receiveName;
        private String userData;
        private String deviceNo;
        private String devicePhoneType;
        private String xForwardedFor;
        private String userAgent;
        private String callUcid;
        /**
         * bizType is stored by reference, and CallContactAgain also has its own bizType list. The
         * two lists are set independently.
         */
        private List<String> bizType;
        private String businessType;
        private String orderId;
        private String orderType;
        private String complaintId;
        /**
         * This stays null unless setCallContactAgain is called. Nothing creates it by default.
         */
        private CallContactAgain callContactAgain;
        private String channel;

        /**
         * These accessors use source before its declaration below. Java allows this inside
         * methods.
         */
        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        /**
         * source is a primitive int and defaults to 0 when not set.
         */
        private int source;

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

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

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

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

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public String getCallUcid() {
            return callUcid;
        }

        public void setCallUcid(String callUcid) {
            this.callUcid = callUcid;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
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

        public String getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(String receiveType) {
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

        /**
         * The getter for channel is here, but its setter appears further down after the mailNo
         * accessors.
         */
        public String getChannel() {
            return channel;
        }

        public List<String> getBizType() {
            return bizType;
        }

        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getUserData() {
            return userData;
        }

        public void setUserData(String userData) {
            this.userData = userData;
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

        public CallContactAgain getCallContactAgain() {
            return callContactAgain;
        }

        public void setCallContactAgain(CallContactAgain callContactAgain) {
            this.callContactAgain = callContactAgain;
        }


        /**
         * Holds settings used when contacting again. It is the only Parcelable type in this class.
         * To add a field, add it to writeToParcel and to the Parcel constructor at the same
         * position, or every value after it will be read into the wrong field.
         */
        public static class CallContactAgain implements Parcelable {

            /**
             * isContainAi and noAnswerTimes are primitive ints, so they default to 0 and are
             * parcelled with writeInt.
             */
            private int isContainAi;
            private int noAnswerTimes;
            private String templateParam;
            /**
             * triggerTemplateId is exposed through getTemplateId and setTemplateId, not through
             * accessors named after the field.
             */
            private String triggerTemplateId;
            private String payer;
            private String callExtra1;
            private String callExtra2;
            private List<String> bizType;
            /**
             * triggerType is exposed through getSendMode and setSendMode, so it is easy to miss
             * when searching by the field name.
             */
            private List<String> triggerType;

            public int getIsContainAi() {
                return isContainAi;
            }

            public void setIsContainAi(int isContainAi) {
                this.isContainAi = isContainAi;
            }

            public int getNoAnswerTimes() {
                return noAnswerTimes;
            }

            public void setNoAnswerTimes(int noAnswerTimes) {
                this.noAnswerTimes = noAnswerTimes;
            }

            public String getTemplateParam() {
                return templateParam;
            }

            public void setTemplateParam(String templateParam) {
                this.templateParam = templateParam;
            }

            public String getTemplateId() {
                return triggerTemplateId;
            }

            public void setTemplateId(String triggerTemplateId) {
                this.triggerTemplateId = triggerTemplateId;
            }

            public String getPayer() {
                return payer;
            }

            public void setPayer(String payer) {
                this.payer = payer;
            }

            public String getCallExtra1() {
                return callExtra1;
            }

            public void setCallExtra1(String callExtra1) {
                this.callExtra1 = callExtra1;
            }

            public String getCallExtra2() {
                return callExtra2;
            }

            public void setCallExtra2(String callExtra2) {
                this.callExtra2 = callExtra2;
            }

            public List<String> getBizType() {
                return bizType;
            }

            public void setBizType(List<String> bizType) {
                this.bizType = bizType;
            }

            public List<String> getSendMode() {
                return triggerType;
            }

            public void setSendMode(List<String> triggerType) {
                this.triggerType = triggerType;
            }

            /**
             * Returns 0 because the Parcel contents hold only ints, strings and string lists, with
             * no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.isContainAi);
                dest.writeInt(this.noAnswerTimes);
                dest.writeString(this.templateParam);
                dest.writeString(this.triggerTemplateId);
                dest.writeString(this.payer);
                dest.writeString(this.callExtra1);
                dest.writeString(this.callExtra2);
                // A null list is written as a null marker, and createStringArrayList then returns
                // null. A list that was unset before parcelling stays null after it.
                dest.writeStringList(this.bizType);
                dest.writeStringList(this.triggerType);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
             * one is needed for plain new CallContactAgain().
             */
            public CallContactAgain() {
            }

            /**
             * Reads the values in the same order writeToParcel wrote them. It is protected, so
             * outside code creates instances from a Parcel through CREATOR.
             */
            protected CallContactAgain(Parcel in) {
                this.isContainAi = in.readInt();
                this.noAnswerTimes = in.readInt();
                this.templateParam = in.readString();
                this.triggerTemplateId = in.readString();
                this.payer = in.readString();
                this.callExtra1 = in.readString();
                this.callExtra2 = in.readString();
                // For a non-null list, createStringArrayList builds a new ArrayList, so the
                // restored object does not share lists with the original.
                this.bizType = in.createStringArrayList();
                this.triggerType = in.createStringArrayList();
            }

            /**
             * The Parcelable contract requires a public static CREATOR field, and Android finds it
             * by that name when unparcelling this type.
             */
            public static final Parcelable.Creator<CallContactAgain> CREATOR = new Parcelable.Creator<CallContactAgain>() {
                @Override
                public CallContactAgain createFromParcel(Parcel source) {
                    return new CallContactAgain(source);
                }

                @Override
                public CallContactAgain[] newArray(int size) {
                    // Returns an array of the requested size in which every element is null.
                    return new CallContactAgain[size];
                }
            };
        }
    }
}
