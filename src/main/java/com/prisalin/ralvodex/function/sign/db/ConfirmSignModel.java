package com.prisalin.ralvodex.function.sign.db;

import android.os.Parcel;
import android.os.Parcelable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 代收点确认签收
 */
@DatabaseTable(tableName = "tmsConfirmSignList")
public class ConfirmSignModel implements Parcelable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "mailNo")
    private String mailNo; // 运单号

    @DatabaseField(columnName = "orderID")
    private String orderID; // 订单号

    @DatabaseField(columnName = "orderType")
    private String orderType; // 订单类型

    @DatabaseField(columnName = "recName")
    private String recName; // 收件人

    @DatabaseField(columnName = "recTel")
    private String recTel; // 收件人电话

    @DatabaseField(columnName = "recAddress")
    private String recAddress; // 收件人地址

    @DatabaseField(columnName = "isPhone")
    private int isPhone; // 是否有电话

    @DatabaseField(columnName = "isProtectPrivacy")
    private String isProtectPrivacy; // 是否隐私保护

    @DatabaseField(columnName = "collectId")
    private String collectId; // 代收点编码

    @DatabaseField(columnName = "collectName")
    private String collectName; // 代收点名称

    @DatabaseField(columnName = "collectPhone")
    private String collectPhone; // 代收点电话

    @DatabaseField(columnName = "collectAddress")
    private String collectAddress; // 代收点地址

    @DatabaseField(columnName = "collectType")
    private String collectType; // 代收点类型

    @DatabaseField(columnName = "collecSignTime")
    private String collecSignTime; // 代收点签收时间

    @DatabaseField(columnName = "dealTime")
    private String dealTime;

    @DatabaseField(columnName = "uploadTime")
    private String uploadTime;

    @DatabaseField(columnName = "updateTime")
    private String updateTime;

    @DatabaseField(columnName = "sendFrequency")
    private int sendFrequency; // 派送频次

    @DatabaseField(columnName = "status")
    private int status; // 0：待确认

    @DatabaseField(columnName = "select")
    private boolean select; // 是否选中

    public ConfirmSignModel() {
    }

    protected ConfirmSignModel(Parcel in) {
        id = in.readInt();
        loginAccount = in.readString();
        mailNo = in.readString();
        orderID = in.readString();
        orderType = in.readString();
        recName = in.readString();
        recTel = in.readString();
        recAddress = in.readString();
        isPhone = in.readInt();
        isProtectPrivacy = in.readString();
        collectId = in.readString();
        collectName = in.readString();
        collectPhone = in.readString();
        collectAddress = in.readString();
        collectType = in.readString();
        collecSignTime = in.readString();
        dealTime = in.readString();
        uploadTime = in.readString();
        updateTime = in.readString();
        sendFrequency = in.readInt();
        status = in.readInt();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(loginAccount);
        dest.writeString(mailNo);
        dest.writeString(orderID);
        dest.writeString(orderType);
        dest.writeString(recName);
        dest.writeString(recTel);
        dest.writeString(recAddress);
        dest.writeInt(isPhone);
        dest.writeString(isProtectPrivacy);
        dest.writeString(collectId);
        dest.writeString(collectName);
        dest.writeString(collectPhone);
        dest.writeString(collectAddress);
        dest.writeString(collectType);
        dest.writeString(collecSignTime);
        dest.writeString(dealTime);
        dest.writeString(uploadTime);
        dest.writeString(updateTime);
        dest.writeInt(sendFrequency);
        dest.writeInt(status);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfirmSignModel> CREATOR = new Creator<ConfirmSignModel>() {
        @Override
        public ConfirmSignModel createFromParcel(Parcel in) {
            return new ConfirmSignModel(in);
        }

        @Override
        public ConfirmSignModel[] newArray(int size) {
            return new ConfirmSignModel[size];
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

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecTel() {
        return recTel;
    }

    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public String getRecAddress() {
        return recAddress;
    }

    public void setRecAddress(String recAddress) {
        this.recAddress = recAddress;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public String getIsProtectPrivacy() {
        return isProtectPrivacy;
    }

    public void setIsProtectPrivacy(String isProtectPrivacy) {
        this.isProtectPrivacy = isProtectPrivacy;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getCollectPhone() {
        return collectPhone;
    }

    public void setCollectPhone(String collectPhone) {
        this.collectPhone = collectPhone;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getCollecSignTime() {
        return collecSignTime;
    }

    public void setCollecSignTime(String collecSignTime) {
        this.collecSignTime = collecSignTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSendFrequency() {
        return sendFrequency;
    }

    public void setSendFrequency(int sendFrequency) {
        this.sendFrequency = sendFrequency;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
