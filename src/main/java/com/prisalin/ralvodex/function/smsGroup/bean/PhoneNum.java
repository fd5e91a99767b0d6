/*
 * Pairs a phone number string with an int goodNum, gives them plain getters and setters, and makes
 * the pair a Parcelable so it can be passed between Android components.
 */
package com.prisalin.ralvodex.function.smsGroup.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneNum implements Parcelable {

    // 手机号
    public String phoneNum;

    public int goodNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public PhoneNum() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes first and the int second; the Parcel constructor below reads them back
        // in that order.
        dest.writeString(this.phoneNum);
        dest.writeInt(this.goodNum);
    }

    /**
     * Private, so the only way to rebuild an instance from a Parcel is through CREATOR.
     */
    private PhoneNum(Parcel dest) {
        this.phoneNum = dest.readString();
        this.goodNum = dest.readInt();
    }

    public static final Creator<PhoneNum> CREATOR = new Creator<PhoneNum>() {
        @Override
        public PhoneNum createFromParcel(Parcel in) {
            return new PhoneNum(in);
        }

        @Override
        public PhoneNum[] newArray(int size) {
            return new PhoneNum[size];
        }
    };
}
