/*
 * Holds one pickup order row for the ORMLite table tmsReceiveList, with sender, recipient, goods,
 * time window and print data, and is Java-Serializable rather than Parcelable. Unlike the
 * distribute table, no column besides the generated id is declared unique or indexed, so nothing
 * here stops the same order from being stored twice. Each telephone value comes from three fields:
 * getSendTel and getRecTel choose between the mobile and fixed-line fields and use sendTel or
 * recTel only when that choice is null. The raw mobile and phone fields stay readable through
 * their own getters.
 */
package com.prisalin.ralvodex.base.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Java serialization copies every non-transient field, id included, so a deserialized object still
 * carries the key of its row.
 */
@DatabaseTable(tableName = "tmsReceiveList")
public class ReceiveInfo implements Serializable {

    /**
     * Database-assigned key; the public constructors leave it 0 and no accessor exposes it, so
     * only ORMLite sets it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * pdf信息
     */
    @DatabaseField(columnName = "pdfInfo", defaultValue = "")
    private String pdfInfo;
    /**
     * 订单号
     */
    @DatabaseField(columnName = "orderID")
    private String orderID;

    /**
     * 快递员手机号
     */
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;

    /**
     * 订单状态
     */
    @DatabaseField(columnName = "status")
    private int status;

    /**
     * 打印状态
     */
    @DatabaseField(columnName = "printType")
    private int printType;

    /**
     * 重打次数
     */
    @DatabaseField(columnName = "rePrintCount")
    private int rePrintCount;

    /**
     * 订单类型
     */
    @DatabaseField(columnName = "orderType")
    private String orderType;

    /**
     * 订单编号
     */
    @DatabaseField(columnName = "orderCode")
    private String orderCode;

    /**
     * 运单号
     */
    @DatabaseField(columnName = "mailNo")
    private String mailNo;
    /**
     * 寄件人姓名
     */
    @DatabaseField(columnName = "sendName")
    private String sendName;
    /**
     * 寄件人电话
     */
    @DatabaseField(columnName = "sendTel")
    private String sendTel;
    /**
     * 寄件城市
     */
    @DatabaseField(columnName = "sendCity")
    private String sendCity;
    /**
     * 寄件地址
     */
    @DatabaseField(columnName = "sendStreet")
    private String sendStreet;
    /**
     * 收件人姓名
     */
    @DatabaseField(columnName = "recName")
    private String recName;
    /**
     * 收件人电话
     */
    @DatabaseField(columnName = "recTel")
    private String recTel;
    /**
     * 收件城市
     */
    @DatabaseField(columnName = "recCity")
    private String recCity;
    /**
     * 收件地址
     */
    @DatabaseField(columnName = "recStreet")
    private String recStreet;

    /**
     * 是否是邮政
     */
    @DatabaseField(columnName = "specialReq")
    private int specialReq;

    /**
     * 物品类型名称
     */
    @DatabaseField(columnName = "objectName")
    private String objectName;

    /**
     * 重量
     */
    @DatabaseField(columnName = "weight")
    private String weight;

    /**
     * 大小
     */
    @DatabaseField(columnName = "size")
    private String size;

    /**
     * 数量
     */
    @DatabaseField(columnName = "number")
    private int number;

    /**
     * 物品价格
     */
    @DatabaseField(columnName = "price")
    private String price;

    /**
     * 期望开始时间
     */
    @DatabaseField(columnName = "sStartTime")
    private String sStartTime;

    /**
     * 期望结束时间
     */
    @DatabaseField(columnName = "sEndTime")
    private String sEndTime;
    /**
     * 订单分配时间
     */
    @DatabaseField(columnName = "allocTime")
    private String allocTime;

    /**
     * 是否加急
     */
    @DatabaseField(columnName = "hasten")
    private int hasten;
    /**
     * 订单创建时间
     */
    @DatabaseField(columnName = "createTime")
    private String createTime;

    /**
     * 订单更新时间
     */
    @DatabaseField(columnName = "updateTime")
    private String updateTime;

    /**
     * 寄件人手机号
     */
    @DatabaseField
    private String sendMobile;
    /**
     * 寄件人固话
     */
    @DatabaseField
    private String sendPhone;
    /**
     * 收件人手机号
     */
    @DatabaseField
    private String recMobile;
    /**
     * 收件人固定电话
     */
    @DatabaseField
    private String recPhone;

    /**
     * 订单来源
     */
    @DatabaseField
    private String orderFrom;

    /**
     * 是否录单
     */
    @DatabaseField
    private int isRecorded;


    /**
     * ORMLite calls this when reading rows, then fills fields by reflection. An object left as
     * built has every string null, so getSendTel and getRecTel both return null.
     */
    public ReceiveInfo() {
    }


    /**
     * Leaves pdfInfo, sendMobile, sendPhone, recMobile, recPhone, orderFrom and isRecorded unset.
     * getSendTel and getRecTel prefer the mobile and phone fields, and fall back to the sendTel
     * and recTel passed in here when those give null.
     */
    public ReceiveInfo(String orderID, String loginAccount,
                       int status, int printType, int rePrintCount,
                       String orderType, String orderCode, String mailNo, String sendName,
                       String sendTel, String sendCity, String sendStreet,
                       String recName, String recTel, String recCity, String recStreet,
                       int specialReq, String objectName, String weight, String size,
                       int number, String price, String sStartTime, String sEndTime,
                       String allocTime, int hasten, String createTime, String updateTime) {
        // id stays 0 here until an insert assigns it. Every argument is stored as given, with no
        // null or range check.
        this.orderID = orderID;
        this.loginAccount = loginAccount;
        // status, printType, rePrintCount, specialReq, number and hasten are plain ints, stored
        // without any range check.
        this.status = status;
        this.printType = printType;
        this.rePrintCount = rePrintCount;
        this.orderType = orderType;
        this.orderCode = orderCode;
        this.mailNo = mailNo;
        this.sendName = sendName;
        this.sendTel = sendTel;
        this.sendCity = sendCity;
        this.sendStreet = sendStreet;
        this.recName = recName;
        this.recTel = recTel;
        this.recCity = recCity;
        this.recStreet = recStreet;
        this.specialReq = specialReq;
        this.objectName = objectName;
        // weight, size and price are strings while number is an int, so any arithmetic on the
        // first three needs parsing by the caller.
        this.weight = weight;
        this.size = size;
        this.number = number;
        this.price = price;
        this.sStartTime = sStartTime;
        this.sEndTime = sEndTime;
        this.allocTime = allocTime;
        this.hasten = hasten;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Null on objects built by either constructor until setPdfInfo is called.
     */
    public String getPdfInfo() {
        return pdfInfo;
    }

    public void setPdfInfo(String pdfInfo) {
        this.pdfInfo = pdfInfo;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public int getRePrintCount() {
        return rePrintCount;
    }

    /**
     * Stores the value as given; the class never increments it itself.
     */
    public void setRePrintCount(int rePrintCount) {
        this.rePrintCount = rePrintCount;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendTel() {
        // Returns sendPhone only when sendMobile is exactly the empty string, otherwise
        // sendMobile; when that gives null, the sendTel field is returned. For example,
        // sendMobile "" with sendPhone "B" gives "B", while sendMobile "A" gives "A" whatever
        // sendPhone holds.
        String tel = "".equals(sendMobile) ? sendPhone : sendMobile;
        // Only null triggers the fallback. With sendMobile "" and sendPhone "", the result is ""
        // even when sendTel is set; with sendMobile "" and sendPhone null, tel is null and sendTel
        // is returned.
        return tel != null ? tel : sendTel;
    }

    /**
     * Writes only the fallback, so getSendTel returns it only while the mobile/phone choice is
     * null; once setSendMobile("A") has run, this value no longer shows through getSendTel.
     */
    public void setSendTel(String sendTel) {
        this.sendTel = sendTel;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendStreet() {
        return sendStreet;
    }

    public void setSendStreet(String sendStreet) {
        this.sendStreet = sendStreet;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecTel() {
        // Same rule as getSendTel, using recMobile and recPhone, with recTel as the fallback.
        String tel = "".equals(recMobile) ? recPhone : recMobile;
        // recPhone is read only when recMobile is exactly "". With recMobile null, recPhone "X"
        // and recTel "Y", tel is null and "Y" is returned, so "X" is skipped.
        return tel != null ? tel : recTel;
    }

    /**
     * As with setSendTel, this value shows through getRecTel only while the recMobile/recPhone
     * choice is null.
     */
    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecStreet() {
        return recStreet;
    }

    public void setRecStreet(String recStreet) {
        this.recStreet = recStreet;
    }

    public int getSpecialReq() {
        return specialReq;
    }

    public void setSpecialReq(int specialReq) {
        this.specialReq = specialReq;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The accessor names keep the field's leading s. ORMLite maps the field itself to the
     * sStartTime column, not these methods.
     */
    public String getsStartTime() {
        return sStartTime;
    }

    public void setsStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public String getsEndTime() {
        return sEndTime;
    }

    /**
     * Start and end are independent strings; nothing here checks that the end falls after the
     * start.
     */
    public void setsEndTime(String sEndTime) {
        this.sEndTime = sEndTime;
    }

    public String getAllocTime() {
        return allocTime;
    }

    public void setAllocTime(String allocTime) {
        this.allocTime = allocTime;
    }

    public int getHasten() {
        return hasten;
    }

    public void setHasten(int hasten) {
        this.hasten = hasten;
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

    public String getSendMobile() {
        return sendMobile;
    }

    /**
     * Drives getSendTel: a value other than "" or null is returned as is, "" switches to
     * sendPhone, and null falls back to sendTel.
     */
    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    /**
     * Read by getSendTel only while sendMobile is "".
     */
    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getRecMobile() {
        return recMobile;
    }

    /**
     * Plays the same role for getRecTel that setSendMobile plays for getSendTel.
     */
    public void setRecMobile(String recMobile) {
        this.recMobile = recMobile;
    }

    public String getRecPhone() {
        return recPhone;
    }

    /**
     * Read by getRecTel only while recMobile is "".
     */
    public void setRecPhone(String recPhone) {
        this.recPhone = recPhone;
    }

    public String getOrderFrom() {
        return this.orderFrom;
    }

    public void setOrderFrom(String from) {
        this.orderFrom = from;
    }

    public int getIsRecorded() {
        return this.isRecorded;
    }

    /**
     * Objects built by either constructor hold 0 here until this setter runs; no range is checked.
     */
    public void setIsRecorded(int isRecorded) {
        this.isRecorded = isRecorded;
    }
}
