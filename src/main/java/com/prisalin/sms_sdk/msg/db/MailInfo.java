/*
 * Carries one mail number together with its order, contact and popup settings between Android
 * components by implementing Parcelable. writeToParcel flattens the fields in a fixed order. The
 * protected Parcel constructor, reached only through CREATOR, reads them back in that same order,
 * which differs from the order the fields are declared in. Any field added, removed or retyped
 * must change both methods at the same position, or every later value is read from the wrong slot.
 * The plain getters and setters keep no checks, so nulls pass straight through.
 */
package com.prisalin.sms_sdk.msg.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.sms_sdk.msg.CallContactInfo;

import java.util.List;

public class MailInfo implements Parcelable {

    private List<String> bizType;
    private String mailNo;
    /**
     * The three int flags default to 0 when never set, and an unset flag carries 0 across a
     * parcel.
     */
    private int popupFlag;
    private int showSmsFlag;
    private int showTodayTipsFlag;
    private String popupContent;
    private String isFromList; // 是否是从记录进入的
    private String type;
    private String orderId; // 订单id
    private String businessType; // 业务类型
    private String orderType; // 订单类型
    private String channel; // 业务渠道
    private String secretNumber; // 小号
    private CallContactInfo callContactInfo; // 订单和联系人信息


    public MailInfo() {
    }

    /**
     * Must mirror writeToParcel step for step: strings first, then the contact info, then the
     * three ints, then popupContent last.
     */
    protected MailInfo(Parcel in) {
        // A list written as null comes back as null, not as an empty list.
        bizType = in.createStringArrayList();
        mailNo = in.readString();
        isFromList = in.readString();
        type = in.readString();
        orderId = in.readString();
        businessType = in.readString();
        orderType = in.readString();
        channel = in.readString();
        secretNumber = in.readString();
        // The CallContactInfo class loader is passed so the nested parcelable can be instantiated,
        // and a null contact written by writeParcelable reads back as null.
        callContactInfo = in.readParcelable(CallContactInfo.class.getClassLoader());
        popupFlag = in.readInt();
        showSmsFlag = in.readInt();
        showTodayTipsFlag = in.readInt();
        popupContent = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild MailInfo objects and arrays, so
     * renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<MailInfo> CREATOR = new Parcelable.Creator<MailInfo>() {
        @Override
        public MailInfo createFromParcel(Parcel in) {
            return new MailInfo(in);
        }

        @Override
        public MailInfo[] newArray(int size) {
            return new MailInfo[size];
        }
    };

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

    public int getPopupFlag() {
        return popupFlag;
    }

    public void setPopupFlag(int popupFlag) {
        this.popupFlag = popupFlag;
    }

    public int getShowSmsFlag() {
        return showSmsFlag;
    }

    public void setShowSmsFlag(int showSmsFlag) {
        this.showSmsFlag = showSmsFlag;
    }

    public int getShowTodayTipsFlag() {
        return showTodayTipsFlag;
    }

    public void setShowTodayTipsFlag(int showTodayTipsFlag) {
        this.showTodayTipsFlag = showTodayTipsFlag;
    }

    public String getPopupContent() {
        return popupContent;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public String getIsFromList() {
        return isFromList;
    }

    public void setIsFromList(String isFromList) {
        this.isFromList = isFromList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSecretNumber() {
        return secretNumber;
    }

    public void setSecretNumber(String secretNumber) {
        this.secretNumber = secretNumber;
    }

    public CallContactInfo getCallContactInfo() {
        return callContactInfo;
    }

    public void setCallContactInfo(CallContactInfo callContactInfo) {
        this.callContactInfo = callContactInfo;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads against, and the flags
        // are forwarded to the nested CallContactInfo.
        dest.writeStringList(bizType);
        dest.writeString(mailNo);
        dest.writeString(isFromList);
        dest.writeString(type);
        dest.writeString(orderId);
        dest.writeString(businessType);
        dest.writeString(orderType);
        dest.writeString(channel);
        dest.writeString(secretNumber);
        dest.writeParcelable(callContactInfo, flags);
        dest.writeInt(popupFlag);
        dest.writeInt(showSmsFlag);
        dest.writeInt(showTodayTipsFlag);
        dest.writeString(popupContent);
    }
}
