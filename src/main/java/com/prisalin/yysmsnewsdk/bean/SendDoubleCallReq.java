package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

public class SendDoubleCallReq extends YYSmsRequestBean<SendDoubleCallReq.Request> {

    public static class Request {

        private String appId;
        private String appVersion;
        private String businessType;
        private SendDoubleCallReq.Request.CallContactAgain callContactAgain;
        private String callType;
        private String callUcid;
        private String channel;
        private String company;
        private String complaintId;
        private String deviceNo;
        private String devicePhoneType;
        private String deviceType;
        private String loginName;
        private String mailNo;
        private String mobile;
        private String orderId;
        private String orderType;
        private String receiveMobile;
        private String receiveName;
        private String receiveType;
        private String serviceId;
        private int source;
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

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public SendDoubleCallReq.Request.CallContactAgain getCallContactAgain() {
            return callContactAgain;
        }

        public void setCallContactAgain(SendDoubleCallReq.Request.CallContactAgain callContactAgain) {
            this.callContactAgain = callContactAgain;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getCallUcid() {
            return callUcid;
        }

        public void setCallUcid(String callUcid) {
            this.callUcid = callUcid;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getComplaintId() {
            return complaintId;
        }

        public void setComplaintId(String complaintId) {
            this.complaintId = complaintId;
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

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(String receiveType) {
            this.receiveType = receiveType;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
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
