package com.milavan.sdk.module;

/**
 * One SMS notification of a delivery order and whether it failed.
 */
public class SmsNotificationInfo {

    private long smsNotificationId;
    private String mailNo;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String failedDesc;
    private boolean failed;

    public long getSmsNotificationId() {
        return smsNotificationId;
    }

    public void setSmsNotificationId(long smsNotificationId) {
        this.smsNotificationId = smsNotificationId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getFailedDesc() {
        return failedDesc;
    }

    public void setFailedDesc(String failedDesc) {
        this.failedDesc = failedDesc;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

}
