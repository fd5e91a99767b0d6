/*
 * Record of one real-name push tied to a mobile number, a receive order and a mail number. It
 * holds the push time, an upload state and an error reason, with an optional stored id. All values
 * except the id are kept as Strings with no checks, and the class has only constructors and
 * accessors, with no Parcelable support.
 */
package com.prisalin.ralvodex.receiveModule.order.db;

public class ReceiveRealNamePush {
    /**
     * Boxed, so a record can exist before it is given an id.
     */
    private Long id;
    private String mobile;
    private String receiveOrderId;
    private String mailNo;
    /**
     * Kept as a String, and its format is not checked here.
     */
    private String pushTime;
    private String isUpload;
    /**
     * Holds free text. Nothing in this class ties its value to isUpload.
     */
    private String errorReason;

    /**
     * The arguments are assigned in the same order as the fields are declared, so callers must
     * pass them in that order.
     */
    public ReceiveRealNamePush(Long id, String mobile, String receiveOrderId, String mailNo, String pushTime, String isUpload, String errorReason) {
        this.id = id;
        this.mobile = mobile;
        this.receiveOrderId = receiveOrderId;
        this.mailNo = mailNo;
        this.pushTime = pushTime;
        this.isUpload = isUpload;
        this.errorReason = errorReason;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public ReceiveRealNamePush() {

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }
}
