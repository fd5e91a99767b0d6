package com.prisalin.ralvodex.function.guarantee.sign.db;

import android.os.Parcel;
import android.os.Parcelable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 保内派件
 */
@DatabaseTable(tableName = "tmsPolicyDeliveryList")
public class PolicyDeliveryModel implements Parcelable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "shipID")
    private String shipID; // 运单号

    @DatabaseField(columnName = "orderNumber")
    private String orderNumber; // 订单号

    @DatabaseField(columnName = "orderType")
    private String orderType;

    @DatabaseField(columnName = "deliveryStatus")
    private String deliveryStatus; // 0：未签收

    @DatabaseField(columnName = "insuranceAmount")
    private String insuranceAmount;

    @DatabaseField(columnName = "insuranceType")
    private String insuranceType;

    @DatabaseField(columnName = "recipientName")
    private String recipientName;

    @DatabaseField(columnName = "recipientPhone")
    private String recipientPhone;

    @DatabaseField(columnName = "recipientCompany")
    private String recipientCompany;

    @DatabaseField(columnName = "recipientCity")
    private String recipientCity;

    @DatabaseField(columnName = "recipientAddress")
    private String recipientAddress;

    @DatabaseField(columnName = "sender_name")
    private String sender_name;

    @DatabaseField(columnName = "senderPhone")
    private String senderPhone;

    @DatabaseField(columnName = "senderCompany")
    private String senderCompany;

    @DatabaseField(columnName = "senderCity")
    private String senderCity;

    @DatabaseField(columnName = "senderAddress")
    private String senderAddress;

    @DatabaseField(columnName = "articleTotalWeight")
    private String articleTotalWeight;

    @DatabaseField(columnName = "taskNo")
    private String taskNo;

    @DatabaseField(columnName = "csNumber")
    private String csNumber;

    @DatabaseField(columnName = "taskCreateTime")
    private String taskCreateTime;

    @DatabaseField(columnName = "distributionTime")
    private String distributionTime;

    @DatabaseField(columnName = "isDelete")
    private String isDelete;

    @DatabaseField(columnName = "abnormalContent")
    private String abnormalContent; // 异常原因

    @DatabaseField(columnName = "abnormalMessage")
    private String abnormalMessage; // 异常备注

    public PolicyDeliveryModel() {
    }

    protected PolicyDeliveryModel(Parcel in) {
        id = in.readInt();
        loginAccount = in.readString();
        shipID = in.readString();
        orderNumber = in.readString();
        orderType = in.readString();
        deliveryStatus = in.readString();
        insuranceAmount = in.readString();
        insuranceType = in.readString();
        recipientName = in.readString();
        recipientPhone = in.readString();
        recipientCompany = in.readString();
        recipientCity = in.readString();
        recipientAddress = in.readString();
        sender_name = in.readString();
        senderPhone = in.readString();
        senderCompany = in.readString();
        senderCity = in.readString();
        senderAddress = in.readString();
        articleTotalWeight = in.readString();
        taskNo = in.readString();
        csNumber = in.readString();
        taskCreateTime = in.readString();
        distributionTime = in.readString();
        isDelete = in.readString();
        abnormalContent = in.readString();
        abnormalMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(loginAccount);
        dest.writeString(shipID);
        dest.writeString(orderNumber);
        dest.writeString(orderType);
        dest.writeString(deliveryStatus);
        dest.writeString(insuranceAmount);
        dest.writeString(insuranceType);
        dest.writeString(recipientName);
        dest.writeString(recipientPhone);
        dest.writeString(recipientCompany);
        dest.writeString(recipientCity);
        dest.writeString(recipientAddress);
        dest.writeString(sender_name);
        dest.writeString(senderPhone);
        dest.writeString(senderCompany);
        dest.writeString(senderCity);
        dest.writeString(senderAddress);
        dest.writeString(articleTotalWeight);
        dest.writeString(taskNo);
        dest.writeString(csNumber);
        dest.writeString(taskCreateTime);
        dest.writeString(distributionTime);
        dest.writeString(isDelete);
        dest.writeString(abnormalContent);
        dest.writeString(abnormalMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PolicyDeliveryModel> CREATOR = new Creator<PolicyDeliveryModel>() {
        @Override
        public PolicyDeliveryModel createFromParcel(Parcel in) {
            return new PolicyDeliveryModel(in);
        }

        @Override
        public PolicyDeliveryModel[] newArray(int size) {
            return new PolicyDeliveryModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getShipID() {
        return shipID;
    }

    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getRecipientCompany() {
        return recipientCompany;
    }

    public void setRecipientCompany(String recipientCompany) {
        this.recipientCompany = recipientCompany;
    }

    public String getRecipientCity() {
        return recipientCity;
    }

    public void setRecipientCity(String recipientCity) {
        this.recipientCity = recipientCity;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getSenderCompany() {
        return senderCompany;
    }

    public void setSenderCompany(String senderCompany) {
        this.senderCompany = senderCompany;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getArticleTotalWeight() {
        return articleTotalWeight;
    }

    public void setArticleTotalWeight(String articleTotalWeight) {
        this.articleTotalWeight = articleTotalWeight;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getCsNumber() {
        return csNumber;
    }

    public void setCsNumber(String csNumber) {
        this.csNumber = csNumber;
    }

    public String getTaskCreateTime() {
        return taskCreateTime;
    }

    public void setTaskCreateTime(String taskCreateTime) {
        this.taskCreateTime = taskCreateTime;
    }

    public String getDistributionTime() {
        return distributionTime;
    }

    public void setDistributionTime(String distributionTime) {
        this.distributionTime = distributionTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getAbnormalContent() {
        return abnormalContent;
    }

    public void setAbnormalContent(String abnormalContent) {
        this.abnormalContent = abnormalContent;
    }

    public String getAbnormalMessage() {
        return abnormalMessage;
    }

    public void setAbnormalMessage(String abnormalMessage) {
        this.abnormalMessage = abnormalMessage;
    }
}
