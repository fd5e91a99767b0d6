package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import java.util.List;

public class SendSmsReq extends YYSmsRequestBean<SendSmsReq.Request> {

    public static class Request {

        private String appId;
        private String appVersion;
        private String company;
        private String delaySendTime;
        private String deviceNo;
        private String devicePhoneType;
        private String deviceType;
        private String loginName;
        private String mobile;
        private List<SendSmsReq.Request.ReqBean> req;
        private List<String> sendMode;
        private String sendStatus;
        private String sendType;
        private int source;
        private String supplyModes;
        private String templateId;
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

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDelaySendTime() {
            return delaySendTime;
        }

        public void setDelaySendTime(String delaySendTime) {
            this.delaySendTime = delaySendTime;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<SendSmsReq.Request.ReqBean> getReq() {
            return req;
        }

        public void setReq(List<SendSmsReq.Request.ReqBean> req) {
            this.req = req;
        }

        public List<String> getSendMode() {
            return sendMode;
        }

        public void setSendMode(List<String> sendMode) {
            this.sendMode = sendMode;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getSupplyModes() {
            return supplyModes;
        }

        public void setSupplyModes(String supplyModes) {
            this.supplyModes = supplyModes;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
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

        public static class ReqBean {

            private String artno;
            private SendSmsReq.Request.ReqBean.CallContactAgain callContactAgain;
            private String content;
            private String mailNo;
            private String receiverMobile;

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public SendSmsReq.Request.ReqBean.CallContactAgain getCallContactAgain() {
                return callContactAgain;
            }

            public void setCallContactAgain(SendSmsReq.Request.ReqBean.CallContactAgain callContactAgain) {
                this.callContactAgain = callContactAgain;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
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
}
