/*
 * Holds the SDK's start-up parameters, which are currently only the transfer type string. It
 * implements Parcelable so it can be written to and rebuilt from an Android Parcel. The Parcel
 * constructor reads back the single string that writeToParcel writes, so the two methods must stay
 * in step if fields are added.
 */
package com.milavan.wireless.octans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Octans SDK初始化参数
 * 目前包括传输类型
 */
public class OctansParams implements Parcelable {
    /**
     * These are transfer type strings for setTransferType. OctansTrail.init passes the chosen one
     * to the watcher factory.
     */
    public static final String TYPE_AUTO = "private_auto";
    public static final String TYPE_CDSS = "private_reflection_cdss";

    /**
     * This stays null until it is set. A null value survives writeString and readString as null.
     */
    private String transferType;

    public OctansParams() {
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTransferType() {
        return transferType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transferType);
    }

    public static final Creator<OctansParams> CREATOR = new Creator<OctansParams>() {
        @Override
        public OctansParams createFromParcel(Parcel in) {
            return new OctansParams(in);
        }

        @Override
        public OctansParams[] newArray(int size) {
            return new OctansParams[size];
        }
    };

    protected OctansParams(Parcel in) {
        transferType = in.readString();
    }
}
