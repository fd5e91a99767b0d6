package com.prisalin.sms_sdk.msg;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 未接通时的再次联系设置（补发短信/语音等），随拨号请求传给服务端。
 */
public class CallContactInfo implements Parcelable {

    private List<String> bizType;
    private List<String> sendMode;
    private int isContainAi;
    private int noAnswerTimes;
    private String templateId;
    private String templateParam;
    private String payer;
    private String callExtra1;
    private String callExtra2;

    public CallContactInfo() {
    }

    protected CallContactInfo(Parcel in) {
        bizType = in.createStringArrayList();
        sendMode = in.createStringArrayList();
        isContainAi = in.readInt();
        noAnswerTimes = in.readInt();
        templateId = in.readString();
        templateParam = in.readString();
        payer = in.readString();
        callExtra1 = in.readString();
        callExtra2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(bizType);
        dest.writeStringList(sendMode);
        dest.writeInt(isContainAi);
        dest.writeInt(noAnswerTimes);
        dest.writeString(templateId);
        dest.writeString(templateParam);
        dest.writeString(payer);
        dest.writeString(callExtra1);
        dest.writeString(callExtra2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallContactInfo> CREATOR = new Creator<CallContactInfo>() {
        @Override
        public CallContactInfo createFromParcel(Parcel in) {
            return new CallContactInfo(in);
        }

        @Override
        public CallContactInfo[] newArray(int size) {
            return new CallContactInfo[size];
        }
    };

    public List<String> getBizType() {
        return bizType;
    }

    public void setBizType(List<String> bizType) {
        this.bizType = bizType;
    }

    public List<String> getSendMode() {
        return sendMode;
    }

    public void setSendMode(List<String> sendMode) {
        this.sendMode = sendMode;
    }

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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateParam() {
        return templateParam;
    }

    public void setTemplateParam(String templateParam) {
        this.templateParam = templateParam;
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
}
