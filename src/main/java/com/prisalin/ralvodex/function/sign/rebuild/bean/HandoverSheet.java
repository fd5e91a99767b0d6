/*
 * Parcelable holder for a handover sheet's serial number and sheet number, with plain getters and
 * setters.
 */
package com.prisalin.ralvodex.function.sign.rebuild.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description : 交接单
 */
public class HandoverSheet implements Parcelable {

    /**
     * 交接单流水号
     */
    private String serialNumber;
    /**
     * 交接单单号
     */
    private String mailNo;

    public HandoverSheet() {

    }

    /**
     * The read order here, mailNo then serialNumber, must match writeToParcel. Swapping either
     * side would exchange the two values after unparcelling.
     */
    protected HandoverSheet(Parcel in) {
        mailNo = in.readString();
        serialNumber = in.readString();
    }

    /**
     * Required by Parcelable so the Android framework can rebuild HandoverSheet instances and
     * arrays from a Parcel.
     */
    public static final Creator<HandoverSheet> CREATOR = new Creator<HandoverSheet>() {
        @Override
        public HandoverSheet createFromParcel(Parcel in) {
            return new HandoverSheet(in);
        }

        @Override
        public HandoverSheet[] newArray(int size) {
            return new HandoverSheet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor above.
        dest.writeString(mailNo);
        dest.writeString(serialNumber);
    }
    /**
     * 交接单流水号
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 交接单流水号
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * 交接单单号
     */
    public String getMailNo() {
        return mailNo;
    }

    /**
     * 交接单单号
     */
    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

}
