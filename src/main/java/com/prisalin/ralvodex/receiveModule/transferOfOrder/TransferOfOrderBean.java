/*
 * Holds one order-transfer record and lets Android carry it between screens as a Parcelable, for
 * example as an intent extra. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order, and CREATOR is what the platform calls to rebuild an instance from that
 * stream. The remaining members are plain getters and setters with no checks. Any field may be
 * null, because readString and writeString round-trip null.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferOfOrderBean implements Parcelable {
    /**
     * The detail screen passes this value straight to a CountDownTimer as the total duration, so
     * it is read as milliseconds.
     */
    private long time;
    private String sendName;
    private String sendCity;
    private String sendAddress;
    /**
     * Its position in the parcel is set by writeToParcel and the constructor, not by this
     * declaration: it is written after toEmpMobile and before fromEmpCompanyName.
     */
    private boolean timeFlag;

    private String transferStatus;
    private String toEmpCompanyCode;
    private String orderId;
    private String toEmpCode;
    private String transferId;
    private String receiveOrderId;
    private String transferReason;
    private String toEmpName;
    private String toEmpMobile;
    private String fromEmpCompanyName;

    public TransferOfOrderBean(){}

    /**
     * Reads must mirror writeToParcel exactly. If a field is added, removed or moved in only one
     * of the two, every later read gets another field's data, or the read fails.
     */
    protected TransferOfOrderBean(Parcel in) {
        time = in.readLong();
        sendName = in.readString();
        sendCity = in.readString();
        sendAddress = in.readString();
        transferStatus = in.readString();
        toEmpCompanyCode = in.readString();
        orderId = in.readString();
        toEmpCode = in.readString();
        transferId = in.readString();
        receiveOrderId = in.readString();
        transferReason = in.readString();
        toEmpName = in.readString();
        toEmpMobile = in.readString();
        // The boolean travels as a byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        timeFlag = in.readByte() != 0;
        fromEmpCompanyName = in.readString();
    }

    /**
     * Getting a Parcelable back from an Intent finds this public static field named CREATOR, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<TransferOfOrderBean> CREATOR = new Creator<TransferOfOrderBean>() {
        @Override
        public TransferOfOrderBean createFromParcel(Parcel in) {
            return new TransferOfOrderBean(in);
        }

        @Override
        public TransferOfOrderBean[] newArray(int size) {
            return new TransferOfOrderBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format and must match the constructor above, field for field.
        dest.writeLong(time);
        dest.writeString(sendName);
        dest.writeString(sendCity);
        dest.writeString(sendAddress);
        dest.writeString(transferStatus);
        dest.writeString(toEmpCompanyCode);
        dest.writeString(orderId);
        dest.writeString(toEmpCode);
        dest.writeString(transferId);
        dest.writeString(receiveOrderId);
        dest.writeString(transferReason);
        dest.writeString(toEmpName);
        dest.writeString(toEmpMobile);
        dest.writeByte((byte) (timeFlag ? 1 : 0));
        dest.writeString(fromEmpCompanyName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only primitives and strings, with no file descriptors.
        return 0;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getToEmpCompanyCode() {
        return toEmpCompanyCode;
    }

    public void setToEmpCompanyCode(String toEmpCompanyCode) {
        this.toEmpCompanyCode = toEmpCompanyCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToEmpCode() {
        return toEmpCode;
    }

    public void setToEmpCode(String toEmpCode) {
        this.toEmpCode = toEmpCode;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    public String getTransferReason() {
        return transferReason;
    }

    public void setTransferReason(String transferReason) {
        this.transferReason = transferReason;
    }

    public String getToEmpName() {
        return toEmpName;
    }

    public void setToEmpName(String toEmpName) {
        this.toEmpName = toEmpName;
    }

    public String getToEmpMobile() {
        return toEmpMobile;
    }

    public void setToEmpMobile(String toEmpMobile) {
        this.toEmpMobile = toEmpMobile;
    }

    public String getFromEmpCompanyName() {
        return fromEmpCompanyName;
    }

    public void setFromEmpCompanyName(String fromEmpCompanyName) {
        this.fromEmpCompanyName = fromEmpCompanyName;
    }
}
