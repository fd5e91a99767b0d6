package com.prisalin.ralvodex.function.myClient.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地客户地址（表 tmsUserAddress），按登录账号 loginAccount 区分
 */
@DatabaseTable(tableName = "tmsUserAddress")
public class CustomerAddressModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "isRecorded")
    private String isRecorded;
    @DatabaseField(columnName = "addrID")
    private String addrID;
    @DatabaseField(columnName = "city")
    private String city;
    @DatabaseField(columnName = "operationState")
    private String operationState;
    @DatabaseField(columnName = "headColor")
    private String headColor;
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    @DatabaseField(columnName = "address")
    private String address;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "companyName")
    private String companyName;
    @DatabaseField(columnName = "sex")
    private String sex;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "tag")
    private String tag;
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;
    @DatabaseField(columnName = "tagId")
    private String tagId;
    @DatabaseField(columnName = "createTime")
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(String isRecorded) {
        this.isRecorded = isRecorded;
    }

    public String getAddrID() {
        return addrID;
    }

    public void setAddrID(String addrID) {
        this.addrID = addrID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOperationState() {
        return operationState;
    }

    public void setOperationState(String operationState) {
        this.operationState = operationState;
    }

    public String getHeadColor() {
        return headColor;
    }

    public void setHeadColor(String headColor) {
        this.headColor = headColor;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
