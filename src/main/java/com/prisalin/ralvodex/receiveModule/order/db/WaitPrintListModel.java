package com.prisalin.ralvodex.receiveModule.order.db;

import android.os.Parcel;
import android.os.Parcelable;

public class WaitPrintListModel implements Parcelable {
    private String remarkId;
    private String receiveMobile;
    private int receiveNumber;
    private int agingThingNumber;
    private String isRealName;
    private String realName;
    private String receiveName;
    private String proTelTime;
    private String telCountdownTime;
    private String proReceiTime;
    private String receiveAddress;
    private String receiveCity;
    private String orderFrom;
    private String telStatus;
    private String empCode;
    private String empCompanyCode;
    private String gotDeadlineTime;
    private Long id;
    private String status;

    public WaitPrintListModel() {
    }

    protected WaitPrintListModel(Parcel in) {
        remarkId = in.readString();
        receiveMobile = in.readString();
        receiveNumber = in.readInt();
        agingThingNumber = in.readInt();
        isRealName = in.readString();
        realName = in.readString();
        receiveName = in.readString();
        proTelTime = in.readString();
        telCountdownTime = in.readString();
        proReceiTime = in.readString();
        receiveAddress = in.readString();
        receiveCity = in.readString();
        orderFrom = in.readString();
        telStatus = in.readString();
        empCode = in.readString();
        empCompanyCode = in.readString();
        gotDeadlineTime = in.readString();
        id = (Long) in.readValue(Long.class.getClassLoader());
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remarkId);
        dest.writeString(receiveMobile);
        dest.writeInt(receiveNumber);
        dest.writeInt(agingThingNumber);
        dest.writeString(isRealName);
        dest.writeString(realName);
        dest.writeString(receiveName);
        dest.writeString(proTelTime);
        dest.writeString(telCountdownTime);
        dest.writeString(proReceiTime);
        dest.writeString(receiveAddress);
        dest.writeString(receiveCity);
        dest.writeString(orderFrom);
        dest.writeString(telStatus);
        dest.writeString(empCode);
        dest.writeString(empCompanyCode);
        dest.writeString(gotDeadlineTime);
        dest.writeValue(id);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WaitPrintListModel> CREATOR = new Creator<WaitPrintListModel>() {
        @Override
        public WaitPrintListModel createFromParcel(Parcel in) {
            return new WaitPrintListModel(in);
        }

        @Override
        public WaitPrintListModel[] newArray(int size) {
            return new WaitPrintListModel[size];
        }
    };

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public int getReceiveNumber() {
        return receiveNumber;
    }

    public void setReceiveNumber(int receiveNumber) {
        this.receiveNumber = receiveNumber;
    }

    public int getAgingThingNumber() {
        return agingThingNumber;
    }

    public void setAgingThingNumber(int agingThingNumber) {
        this.agingThingNumber = agingThingNumber;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getProTelTime() {
        return proTelTime;
    }

    public void setProTelTime(String proTelTime) {
        this.proTelTime = proTelTime;
    }

    public String getTelCountdownTime() {
        return telCountdownTime;
    }

    public void setTelCountdownTime(String telCountdownTime) {
        this.telCountdownTime = telCountdownTime;
    }

    public String getProReceiTime() {
        return proReceiTime;
    }

    public void setProReceiTime(String proReceiTime) {
        this.proReceiTime = proReceiTime;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpCompanyCode() {
        return empCompanyCode;
    }

    public void setEmpCompanyCode(String empCompanyCode) {
        this.empCompanyCode = empCompanyCode;
    }

    public String getGotDeadlineTime() {
        return gotDeadlineTime;
    }

    public void setGotDeadlineTime(String gotDeadlineTime) {
        this.gotDeadlineTime = gotDeadlineTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
