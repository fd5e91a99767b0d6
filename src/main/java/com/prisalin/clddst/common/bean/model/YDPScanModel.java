/*
 * Maps one scan record to the ORMLite table tmsScanList. Each record holds the shipment and order
 * ids, the scanning account, the scan type, the upload status and failure reason, string
 * timestamps and twenty spare text columns. ORMLite builds instances through the no-argument
 * constructor and fills their fields, while application code can use the all-field constructor or
 * the setters. The columns shipID, loginAccount and scanType form one unique combination, so the
 * table holds at most one row per shipment, account and scan type, yet equality in memory looks at
 * shipID alone. Setters change only this object; the stored row changes when a DAO create or
 * update is run with it.
 */
package com.prisalin.clddst.common.bean.model;

import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 扫描表
 */
@DatabaseTable(tableName = "tmsScanList")
public class YDPScanModel implements Serializable {

    //ID主键 自增长
    @DatabaseField(generatedId = true)
    private int id;

    //货单号
    @DatabaseField(columnName = "shipID", index = true, uniqueCombo = true)
    private String shipID;

    //登录账号
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;

    //扫描类型
    @DatabaseField(columnName = "scanType", index = true, uniqueCombo = true)
    private int scanType;

    //订单号
    @DatabaseField(columnName = "orderID")
    private String orderID;
    //上传状态
    @DatabaseField(columnName = "uploadState", index = true)
    private int uploadState;
    //上传失败原因
    @DatabaseField(columnName = "uploadFailReason")
    private String uploadFailReason;

    //产品类型
    @DatabaseField(columnName = "expProdType", defaultValue = "")
    private String expProdType;

    //扫描时间
    @DatabaseField(columnName = "scanTime", defaultValue = "")
    private String scanTime;

    //上传时间
    @DatabaseField(columnName = "uploadTime", defaultValue = "")
    private String uploadTime;


    //创建时间
    @DatabaseField(columnName = "createTime", defaultValue = "")
    private String createTime;

    //修改时间
    @DatabaseField(columnName = "updateTime", defaultValue = "")
    private String updateTime;


    //预留字段1
    @DatabaseField(columnName = "UDF1", defaultValue = "")
    private String UDF1;
    //预留字段2
    @DatabaseField(columnName = "UDF2", defaultValue = "")
    private String UDF2;
    //预留字段3
    @DatabaseField(columnName = "UDF3", defaultValue = "")
    private String UDF3;
    //预留字段4
    @DatabaseField(columnName = "UDF4", defaultValue = "")
    private String UDF4;
    //预留字段5
    @DatabaseField(columnName = "UDF5", defaultValue = "")
    private String UDF5;
    //预留字段6
    @DatabaseField(columnName = "UDF6", defaultValue = "")
    private String UDF6;
    //预留字段7
    @DatabaseField(columnName = "UDF7", defaultValue = "")
    private String UDF7;
    //预留字段8
    @DatabaseField(columnName = "UDF8", defaultValue = "")
    private String UDF8;
    //预留字段9
    @DatabaseField(columnName = "UDF9", defaultValue = "")
    private String UDF9;
    //预留字段10
    @DatabaseField(columnName = "UDF10")
    private String UDF10;
    //预留字段11
    @DatabaseField(columnName = "UDF11")
    private String UDF11;
    //预留字段12
    @DatabaseField(columnName = "UDF12")
    private String UDF12;
    //预留字段13
    @DatabaseField(columnName = "UDF13")
    private String UDF13;
    //预留字段14
    @DatabaseField(columnName = "UDF14")
    private String UDF14;
    //预留字段15
    @DatabaseField(columnName = "UDF15")
    private String UDF15;
    //预留字段16
    @DatabaseField(columnName = "UDF16")
    private String UDF16;
    //预留字段17
    @DatabaseField(columnName = "UDF17")
    private String UDF17;
    //预留字段18
    @DatabaseField(columnName = "UDF18")
    private String UDF18;
    //预留字段19
    @DatabaseField(columnName = "UDF19")
    private String UDF19;
    //预留字段20
    @DatabaseField(columnName = "UDF20")
    private String UDF20;

    /**
     * ORMLite needs this no-argument constructor to make an object for each row it reads, so it
     * must stay; fields hold Java defaults (0 or null) until the row's values are set.
     */
    public YDPScanModel() {
    }

    /**
     * uploadState is an indexed column, so queries filtering on upload status can use the index;
     * the int is kept as given, with no range check here.
     */
    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getUploadFailReason() {
        return uploadFailReason;
    }

    /**
     * The reason is stored apart from uploadState, so setting one leaves the other as it was.
     */
    public void setUploadFailReason(String uploadFailReason) {
        this.uploadFailReason = uploadFailReason;
    }

    /**
     * Assigns every column in declaration order with no checks, so null strings and any int for
     * scanType or uploadState are kept as given; because id is a generated key, ORMLite writes the
     * database-assigned value back into it after a create.
     */
    public YDPScanModel(int id, String shipID, String loginAccount, int scanType, String orderID, int uploadState, String uploadFailReason, String expProdType, String scanTime, String uploadTime, String createTime, String updateTime, String UDF1, String UDF2, String UDF3, String UDF4, String UDF5, String UDF6, String UDF7, String UDF8, String UDF9, String UDF10, String UDF11, String UDF12, String UDF13, String UDF14, String UDF15, String UDF16, String UDF17, String UDF18, String UDF19, String UDF20) {
        this.id = id;
        this.shipID = shipID;
        this.loginAccount = loginAccount;
        this.scanType = scanType;
        this.orderID = orderID;
        this.uploadState = uploadState;
        this.uploadFailReason = uploadFailReason;
        this.expProdType = expProdType;
        this.scanTime = scanTime;
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.UDF1 = UDF1;
        this.UDF2 = UDF2;
        this.UDF3 = UDF3;
        this.UDF4 = UDF4;
        this.UDF5 = UDF5;
        this.UDF6 = UDF6;
        this.UDF7 = UDF7;
        this.UDF8 = UDF8;
        this.UDF9 = UDF9;
        this.UDF10 = UDF10;
        this.UDF11 = UDF11;
        this.UDF12 = UDF12;
        this.UDF13 = UDF13;
        this.UDF14 = UDF14;
        this.UDF15 = UDF15;
        this.UDF16 = UDF16;
        this.UDF17 = UDF17;
        this.UDF18 = UDF18;
        this.UDF19 = UDF19;
        this.UDF20 = UDF20;
    }

    public int getId() {
        return id;
    }

    /**
     * ORMLite's update and delete by object find the row through this id, so changing it changes
     * which row those calls touch.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getShipID() {
        return shipID;
    }

    /**
     * Changing shipID changes which objects this one equals and, once stored, which unique
     * combination the row takes.
     */
    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * scanType is part of the unique combination, so two stored records may share shipID and
     * account if their scan types differ, but not if all three match.
     */
    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExpProdType() {
        return expProdType;
    }

    public void setExpProdType(String expProdType) {
        this.expProdType = expProdType;
    }

    /**
     * Times are plain strings with no format enforced here; this column, like most string columns,
     * is declared with defaultValue "" so the table is created with an empty-string default for
     * it.
     */
    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * UDF1 to UDF9 get an empty-string column default and UDF10 to UDF20 get none; of the twenty,
     * only UDF1 to UDF3 appear in toString.
     */
    public String getUDF1() {
        return UDF1;
    }

    public void setUDF1(String UDF1) {
        this.UDF1 = UDF1;
    }

    public String getUDF2() {
        return UDF2;
    }

    public void setUDF2(String UDF2) {
        this.UDF2 = UDF2;
    }

    public String getUDF3() {
        return UDF3;
    }

    public void setUDF3(String UDF3) {
        this.UDF3 = UDF3;
    }

    public String getUDF4() {
        return UDF4;
    }

    public void setUDF4(String UDF4) {
        this.UDF4 = UDF4;
    }

    public String getUDF5() {
        return UDF5;
    }

    public void setUDF5(String UDF5) {
        this.UDF5 = UDF5;
    }

    public String getUDF6() {
        return UDF6;
    }

    public void setUDF6(String UDF6) {
        this.UDF6 = UDF6;
    }

    public String getUDF7() {
        return UDF7;
    }

    public void setUDF7(String UDF7) {
        this.UDF7 = UDF7;
    }

    public String getUDF8() {
        return UDF8;
    }

    public void setUDF8(String UDF8) {
        this.UDF8 = UDF8;
    }

    public String getUDF9() {
        return UDF9;
    }

    public void setUDF9(String UDF9) {
        this.UDF9 = UDF9;
    }

    public String getUDF10() {
        return UDF10;
    }

    public void setUDF10(String UDF10) {
        this.UDF10 = UDF10;
    }

    public String getUDF11() {
        return UDF11;
    }

    public void setUDF11(String UDF11) {
        this.UDF11 = UDF11;
    }

    public String getUDF12() {
        return UDF12;
    }

    public void setUDF12(String UDF12) {
        this.UDF12 = UDF12;
    }

    public String getUDF13() {
        return UDF13;
    }

    public void setUDF13(String UDF13) {
        this.UDF13 = UDF13;
    }

    public String getUDF14() {
        return UDF14;
    }

    public void setUDF14(String UDF14) {
        this.UDF14 = UDF14;
    }

    public String getUDF15() {
        return UDF15;
    }

    public void setUDF15(String UDF15) {
        this.UDF15 = UDF15;
    }

    public String getUDF16() {
        return UDF16;
    }

    public void setUDF16(String UDF16) {
        this.UDF16 = UDF16;
    }

    public String getUDF17() {
        return UDF17;
    }

    public void setUDF17(String UDF17) {
        this.UDF17 = UDF17;
    }

    public String getUDF18() {
        return UDF18;
    }

    public void setUDF18(String UDF18) {
        this.UDF18 = UDF18;
    }

    public String getUDF19() {
        return UDF19;
    }

    public void setUDF19(String UDF19) {
        this.UDF19 = UDF19;
    }

    public String getUDF20() {
        return UDF20;
    }

    public void setUDF20(String UDF20) {
        this.UDF20 = UDF20;
    }

    /**
     * Joins seven fields with '|' in a fixed order and prints a null field as "null", so shipID
     * "S1", expProdType "E", scanType 2, scanTime "T" and no UDF values give
     * "S1|E|2|T|null|null|null".
     */
    @Override
    public String toString() {
        return shipID + '|' + expProdType + '|' + scanType + '|' + scanTime + "|" + UDF1 + "|" + UDF2 + "|" + UDF3;
    }

    /**
     * Two scan objects are equal whenever their shipID strings match, whatever their account, scan
     * type or upload state; records for one shipment with scan types 1 and 2 compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            if (obj instanceof YDPScanModel) {
                YDPScanModel tmsScanModel = (YDPScanModel) obj;
                return this.shipID.equals(tmsScanModel.getShipID());
            } else {
                // Falls back to Object's identity check, which gives false here, since obj is not
                // a YDPScanModel and so cannot be this object.
                return super.equals(obj);
            }
        }
    }
}
