/*
 * A Parcelable holder for receiver name, mobile, city and address, plus markingTypes,
 * safeReceiverPhone and sendMobile, so these values can cross Android components in a Parcel. The
 * Parcel constructor reads the seven Strings, and writeToParcel writes them, in one fixed order.
 * Both lists must change together.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.net;

import android.os.Parcel;
import android.os.Parcelable;

public class RebuildReceiveModel implements Parcelable {

    public RebuildReceiveModel() {

    }

    /**
     * Parcel values are read back by position, so this order must match writeToParcel exactly. If
     * one field is added to only one side, every later field is read into the wrong slot.
     */
    protected RebuildReceiveModel(Parcel in) {
        receiveName = in.readString();
        receiveMobile = in.readString();
        receiveCity = in.readString();
        receiveAddress = in.readString();
        markingTypes = in.readString();
        safeReceiverPhone = in.readString();
        sendMobile=in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel. newArray returns an array
     * holding only nulls.
     */
    public static final Creator<RebuildReceiveModel> CREATOR = new Creator<RebuildReceiveModel>() {
        @Override
        public RebuildReceiveModel createFromParcel(Parcel in) {
            return new RebuildReceiveModel(in);
        }

        @Override
        public RebuildReceiveModel[] newArray(int size) {
            return new RebuildReceiveModel[size];
        }
    };

    public String getSafeReceiverPhone() {
        return safeReceiverPhone;
    }

    public void setSafeReceiverPhone(String safeReceiverPhone) {
        this.safeReceiverPhone = safeReceiverPhone;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    /**
     * These fields are declared among the accessors. Declaration order does not affect parceling;
     * only the read and write sequence does.
     */
    private String safeReceiverPhone;
    private String sendMobile;

    public String getMarkingTypes() {
        return markingTypes;
    }

    public void setMarkingTypes(String markingTypes) {
        this.markingTypes = markingTypes;
    }

    private String markingTypes;
    /**
     * 收件人姓名
     */
    private String receiveName;

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    /**
     * 收件人手机号
     */
    private String receiveMobile;

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    /**
     * 收件人城市
     */
    private String receiveCity;

    public String getReceiveCity() {
        return receiveCity;
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    /**
     * 收件人地址
     */
    private String receiveAddress;

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only Strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiveName);
        dest.writeString(receiveMobile);
        dest.writeString(receiveCity);
        dest.writeString(receiveAddress);
        dest.writeString(markingTypes);
        dest.writeString(safeReceiverPhone);
        dest.writeString(sendMobile);
    }
}
