/*
 * Maps one row of the ydpScanList table through ORMLite annotations, with one column per annotated
 * field. The waybill, account, upload-state, order-ID and create/update time columns take their
 * names from YDPReceiveModelConst, so the DAO's filter keys match them exactly. No uniqueness
 * constraint is declared here, so one row per waybill and account holds only because the service
 * looks up a row before each write. The twenty-one reserved text columns are mapped like the
 * others, but toString leaves them out.
 */
package com.prisalin.clddst.function.db;

import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * @function 扫描实体
 */
@DatabaseTable(tableName = "ydpScanList")
public class YdpScanModel implements Serializable {

    /**
     * ORMLite fills this in on create while it holds the default 0; the service copies a stored
     * row's id onto an incoming model so that update overwrites that row instead of adding one.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 运单号
     */
    @DatabaseField(columnName = YDPReceiveModelConst.SHOP_ID)
    private String shipID;

    /**
     * 管理员账号
     */
    @DatabaseField(columnName = YDPReceiveModelConst.LOGIN_ACCOUNT)
    private String loginAccount;

    /**
     * 扫描类型（1扫描   2录入）
     */
    @DatabaseField(columnName = "scanType")
    private int scanType;

    /**
     * 上传状态(0未上传，1上传成功，2上传失败)
     */
    @DatabaseField(columnName = YDPReceiveModelConst.STATUS)
    private int uploadState;// 0未上传，1上传成功，2上传失败

    /**
     * 上传失败原因
     */
    @DatabaseField(columnName = "uploadFailReason")
    private String uploadFailReason;

    /**
     * TODO 订单ID
     */
    @DatabaseField(columnName = YDPReceiveModelConst.ORDER_ID)
    private String orderID;

    /**
     * TODO 派送方式
     */
    @DatabaseField(columnName = "expProdType")
    private String expProdType;

    /**
     * TODO 保留字段1
     */
    @DatabaseField(columnName = "UDF1")
    private String UDF1;

    /**
     * TODO 保留字段2
     */
    @DatabaseField(columnName = "UDF2")
    private String UDF2;

    /**
     * TODO 保留字段3
     */
    @DatabaseField(columnName = "UDF3")
    private String UDF3;

    /**
     * TODO 保留字段4
     */
    @DatabaseField(columnName = "UDF4")
    private String UDF4;

    /**
     * TODO 保留字段5
     */
    @DatabaseField(columnName = "UDF5")
    private String UDF5;

    /**
     * TODO 保留字段6
     */
    @DatabaseField(columnName = "UDF6")
    private String UDF6;

    /**
     * TODO 保留字段7
     */
    @DatabaseField(columnName = "UDF7")
    private String UDF7;

    /**
     * TODO 保留字段8
     */
    @DatabaseField(columnName = "UDF8")
    private String UDF8;

    /**
     * TODO 保留字段9
     */
    @DatabaseField(columnName = "UDF9")
    private String UDF9;

    /**
     * TODO 保留字段10
     */
    @DatabaseField(columnName = "UDF10")
    private String UDF10;

    /**
     * TODO 保留字段11
     */
    @DatabaseField(columnName = "UDF11")
    private String UDF11;

    /**
     * TODO 保留字段12
     */
    @DatabaseField(columnName = "UDF12")
    private String UDF12;

    /**
     * TODO 保留字段13
     */
    @DatabaseField(columnName = "UDF13")
    private String UDF13;

    /**
     * TODO 保留字段14
     */
    @DatabaseField(columnName = "UDF14")
    private String UDF14;

    /**
     * TODO 保留字段15
     */
    @DatabaseField(columnName = "UDF15")
    private String UDF15;

    /**
     * TODO 保留字段16
     */
    @DatabaseField(columnName = "UDF16")
    private String UDF16;

    /**
     * TODO 保留字段17
     */
    @DatabaseField(columnName = "UDF17")
    private String UDF17;

    /**
     * TODO 保留字段18
     */
    @DatabaseField(columnName = "UDF18")
    private String UDF18;

    /**
     * TODO 保留字段19
     */
    @DatabaseField(columnName = "UDF19")
    private String UDF19;

    /**
     * TODO 保留字段20
     */
    @DatabaseField(columnName = "UDF20")
    private String UDF20;

    /**
     * TODO 保留字段21
     */
    @DatabaseField(columnName = "UDF21")
    private String UDF21;

    /**
     * 扫描时间
     */
    @DatabaseField(columnName = "scanTime")
    private String scanTime;

    /**
     * 上传时间
     */
    @DatabaseField(columnName = "uploadTime")
    private String uploadTime;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = YDPReceiveModelConst.CREATE_TIME)
    private String createTime;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = YDPReceiveModelConst.UPDATE_TIME)
    private String updateTime;


    public int getId() {
        return id;
    }

    /**
     * The service's add-or-update path calls this with the id of the first row found for the same
     * waybill and account.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Waybill number; the DAO's findByMailNo matches its argument against this column, together
     * with loginAccount.
     */
    public String getShipID() {
        return shipID;
    }

    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    /**
     * Part of the lookup key: the same waybill saved under two accounts gives two separate rows.
     */
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * The field comment gives 1 for scanned and 2 for typed in, but nothing here keeps other
     * values out.
     */
    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public int getUploadState() {
        return uploadState;
    }

    /**
     * No range check is made: any int is stored, and findByUploadStatus tests this column for
     * equality, so a value outside 0 to 2 is found only by asking for that exact value.
     */
    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getUploadFailReason() {
        return uploadFailReason;
    }

    public void setUploadFailReason(String uploadFailReason) {
        this.uploadFailReason = uploadFailReason;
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


    public String getScanTime() {
        return scanTime;
    }

    /**
     * All four timestamps are plain strings, and this class enforces no format, so any parsing or
     * ordering depends on what callers write.
     */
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
     * The int fields scanType and uploadState are printed in quotes like the strings; for example,
     * id 5 with uploadState 1 gives id=5 but uploadState='1'.
     */
    @Override
    public String toString() {
        return "YdpScanModel{" +
                "id=" + id +
                ", shipID='" + shipID + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", scanType='" + scanType + '\'' +
                ", uploadState='" + uploadState + '\'' +
                ", uploadFailReason='" + uploadFailReason + '\'' +
                ", orderID='" + orderID + '\'' +
                ", expProdType='" + expProdType + '\'' +
                ", scanTime='" + scanTime + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }


}
