package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 交接单签收记录
 */
@DatabaseTable(tableName = "tmsHandoverSheet")
public class HandoverSheetModel {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "batchNo")
    private String batchNo; // 交接单批次号

    @DatabaseField(columnName = "mailNo")
    private String mailNo; // 运单号

    @DatabaseField(columnName = "customName")
    private String customName; // 客户名称

    @DatabaseField(columnName = "address")
    private String address; // 地址

    @DatabaseField(columnName = "namePic")
    private String namePic; // 签名图片

    @DatabaseField(columnName = "numID")
    private String numID; // 编号

    @DatabaseField(columnName = "picPath")
    private String picPath; // 图片路径

    @DatabaseField(columnName = "scanTime")
    private String scanTime; // 扫描时间

    @DatabaseField(columnName = "signTime")
    private String signTime; // 签收时间

    @DatabaseField(columnName = "type")
    private String type; // 类型

    @DatabaseField(columnName = "updateTime")
    private String updateTime; // 更新时间

    @DatabaseField(columnName = "udf1")
    private String udf1;

    @DatabaseField(columnName = "udf2")
    private String udf2;

    @DatabaseField(columnName = "udf3")
    private String udf3;

    @DatabaseField(columnName = "udf4")
    private String udf4;

    @DatabaseField(columnName = "udf5")
    private String udf5;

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

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNamePic() {
        return namePic;
    }

    public void setNamePic(String namePic) {
        this.namePic = namePic;
    }

    public String getNumID() {
        return numID;
    }

    public void setNumID(String numID) {
        this.numID = numID;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUdf1() {
        return udf1;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }
}
