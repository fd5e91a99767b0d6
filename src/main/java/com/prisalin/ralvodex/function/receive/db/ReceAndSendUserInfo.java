/*
 * Holds the name, mobile, city, address and address id of one sender or receiver, with flags
 * saying which party it is and whether its details are complete and saved. It is a plain in-memory
 * bean with no table mapping, passed between Android components through Parcelable. Parcelling
 * writes the five leading strings, then addressId, then the two flags as bytes. The Parcel
 * constructor reads them back in that same order.
 */
package com.prisalin.ralvodex.function.receive.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * @Description:电子面单用户保存信息
 */
public class ReceAndSendUserInfo implements Parcelable {
    /** 用户名字 */
    private String userName;
    /** 用户联系方式 */
    private String userMobile;
    /** 用户所在城市 */
    private String userCity;
    /** 用户具体位置 */
    private String userAddress;
    /** 收件人/寄件人信息标记 */
    private String isSendUserInfo;
    /** 是否有完整信息 */
    private boolean hasAllInfo;
    /** 是否已经保存信息 */
    private boolean hasSaveInfo;
    /** addressid */
    private String addressId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getIsSendUserInfo() {
        return isSendUserInfo;
    }

    public void setIsSendUserInfo(String isSendUserInfo) {
        this.isSendUserInfo = isSendUserInfo;
    }

    public boolean isHasAllInfo() {
        return hasAllInfo;
    }

    public void setHasAllInfo(boolean hasAllInfo) {
        this.hasAllInfo = hasAllInfo;
    }

    public boolean isHasSaveInfo() {
        return hasSaveInfo;
    }

    public void setHasSaveInfo(boolean hasSaveInfo) {
        this.hasSaveInfo = hasSaveInfo;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public ReceAndSendUserInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.userMobile);
        dest.writeString(this.userCity);
        dest.writeString(this.userAddress);
        dest.writeString(this.isSendUserInfo);
        dest.writeString(this.addressId);
        // Each flag is sent as a byte, 1 for true and 0 for false.
        dest.writeByte(this.hasAllInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSaveInfo ? (byte) 1 : (byte) 0);
    }

    /**
     * Must mirror writeToParcel exactly. addressId is read before the two flag bytes even though
     * it is declared after them, and reordering either side shifts every later value.
     */
    protected ReceAndSendUserInfo(Parcel in) {
        this.userName = in.readString();
        this.userMobile = in.readString();
        this.userCity = in.readString();
        this.userAddress = in.readString();
        this.isSendUserInfo = in.readString();
        this.addressId = in.readString();
        // Any nonzero byte reads as true, which matches the 1/0 encoding written above.
        this.hasAllInfo = in.readByte() != 0;
        this.hasSaveInfo = in.readByte() != 0;
    }

    public static final Creator<ReceAndSendUserInfo> CREATOR = new Creator<ReceAndSendUserInfo>() {
        @Override
        public ReceAndSendUserInfo createFromParcel(Parcel source) {
            return new ReceAndSendUserInfo(source);
        }

        @Override
        public ReceAndSendUserInfo[] newArray(int size) {
            return new ReceAndSendUserInfo[size];
        }
    };
}
