/*
 * Carries location request settings (interval, address lookup, mode and cache switch) and flattens
 * them into a Parcel as two ints and two bytes. The Parcel constructor reads them back in the same
 * order.
 */
package com.milavan.wireless.locus;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationParams implements Parcelable {

    /**
     * 定位间隔
     */
    private int trackInterval;
    /**
     * 是否获取地址
     */
    private boolean needAddress;
    /**
     * 定位模式
     */
    private LocationMode locationMode;
    /**
     * 是否启用缓存模式
     */
    private boolean locationCacheEnable;

    public LocationParams() {
    }

    public int getTrackInterval() {
        return trackInterval;
    }

    public void setTrackInterval(int trackInterval) {
        this.trackInterval = trackInterval;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.trackInterval);
        // The mode is stored as its enum ordinal, with -1 meaning null; reordering or inserting
        // LocationMode constants changes how previously written parcels are decoded.
        dest.writeInt(this.locationMode == null ? -1 : this.locationMode.ordinal());
        dest.writeByte(this.needAddress ? (byte) 1 : (byte) 0);
        dest.writeByte(this.locationCacheEnable ? (byte) 1 : (byte) 0);
    }

    protected LocationParams(Parcel in) {
        this.trackInterval = in.readInt();
        int tmpLocationMode = in.readInt();
        // -1 restores null; any other value indexes values(), so an ordinal outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        this.locationMode = tmpLocationMode == -1 ? null : LocationMode.values()[tmpLocationMode];
        // Booleans travel as bytes, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        this.needAddress = in.readByte() != 0;
        this.locationCacheEnable = in.readByte() != 0;
    }

    public static final Creator<LocationParams> CREATOR = new Creator<LocationParams>() {
        @Override
        public LocationParams createFromParcel(Parcel source) {
            return new LocationParams(source);
        }

        @Override
        public LocationParams[] newArray(int size) {
            return new LocationParams[size];
        }
    };
}
