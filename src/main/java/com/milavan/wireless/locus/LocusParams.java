/*
 * Holds the start-up settings of the tracking library. Location sharing, the keep-alive
 * notification, report messages and duplicate filtering default to true, and the rest default to
 * zero, false or null. The cache size is stored as given but clamped on read to [MIN_CACHEAMOUNT,
 * MAX_CACHEAMOUNT]. The Parcel form writes ten values in a fixed order, and the Parcel constructor
 * must read them in exactly the same sequence.
 */
package com.milavan.wireless.locus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置轨迹库所需要的参数
 */
public class LocusParams implements Parcelable {

    /**
     * Two named values for transferType; the field itself is a free string, so other values can
     * also be set.
     */
    public static final String TYPE_CDSS = "private_cdss";
    public static final String TYPE_AUTO = "private_auto";

    //开启位置共享
    private boolean openLocation=true;
    //开启轨迹采集和上传服务保活
    private boolean openNotificationKeepAlive=true;
    //缓存的位置信息条目的总数，取值限定在[MIN_CACHEAMOUNT, MAX_CACHEAMOUNT]
    private long maxCacheLocationAmount;
    //是否用服务器上配置的信息
    private boolean userServerConfig;
    //是否展示上传成功失败的提示
    private boolean displayReportMessage =true;
    //定位间隔
    private int trackInterval;
    //上传间隔
    private int reportinterval;
    //是否过滤重复数据
    private boolean filterRepetition =true;

    /**
     * 传输监听类型
     */
    private String transferType;

    /**
     * Stored as a plain int with no range check here; it is 0 unless set.
     */
    private int distanceFilter;

    public LocusParams() {
    }

    /**
     * Reads in writeToParcel's order, which differs from declaration order: displayReportMessage
     * comes third, before the cache amount. A new field must go at the same position in both
     * methods.
     */
    protected LocusParams(Parcel in) {
        openLocation = in.readByte() != 0;
        openNotificationKeepAlive = in.readByte() != 0;
        displayReportMessage = in.readByte() != 0;
        maxCacheLocationAmount=in.readLong();
        userServerConfig=in.readByte()!=0;
        trackInterval=in.readInt();
        reportinterval=in.readInt();
        transferType = in.readString();
        distanceFilter = in.readInt();
        filterRepetition = in.readByte() != 0;
    }

    public boolean isOpenLocation() {
        return openLocation;
    }

    public void setOpenLocation(boolean openLocation) {
        this.openLocation = openLocation;
    }

    public boolean isOpenNotificationKeepAlive() {
        return openNotificationKeepAlive;
    }

    public void setOpenNotificationKeepAlive(boolean openNotificationKeepAlive) {
        this.openNotificationKeepAlive = openNotificationKeepAlive;
    }

    /**
     * Clamps on every read: the default 0 or a value of 5 gives 10, 150 gives 150, and 500 gives
     * 200. The stored field is left unchanged.
     */
    public long getMaxCacheLocationAmount() {
        if(maxCacheLocationAmount<MIN_CACHEAMOUNT){
            return MIN_CACHEAMOUNT;
        } else if (maxCacheLocationAmount > MAX_CACHEAMOUNT) {
            return MAX_CACHEAMOUNT;
        } else {
            return maxCacheLocationAmount;
        }
    }

    /**
     * Accepts any value, including out-of-range ones; clamping happens only in the getter.
     */
    public void setMaxCacheLocationAmount(long maxCacheLocationAmount) {
        this.maxCacheLocationAmount = maxCacheLocationAmount;
    }

    /**
     * 是否用服务器上配置的信息,默认是false
     */
    @Deprecated
    public boolean isUserServerConfig() {
        // When this is false, Locus.init pushes the track and report intervals to the tracking
        // service.
        return userServerConfig;
    }

    /**
     * 是否用服务器上配置的信息
     */
    @Deprecated
    public void setUserServerConfig(boolean userServerConfig) {
        this.userServerConfig = userServerConfig;
    }

    public boolean isDisplayReportMessage() {
        return displayReportMessage;
    }

    public void setDisplayReportMessage(boolean displayReportMessage) {
        this.displayReportMessage = displayReportMessage;
    }

    public int getTrackInterval() {
        return trackInterval;
    }

    /**
     * 设置定位间隔
     */
    public void setTrackInterval(int trackInterval) {
        this.trackInterval = trackInterval;
    }

    public int getReportinterval() {
        return reportinterval;
    }

    /**
     * 设置上传间隔
     */
    public void setReportinterval(int reportinterval) {
        this.reportinterval = reportinterval;
    }

    /**
     * 设置传输监听类型
     */
    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    /**
     * 获取传输监听类型
     */
    public String getTransferType() {
        return transferType;
    }


    /**
     * 设置Android定位的distanceFilter
     */
    public void setDistanceFilter(int distanceFilter) {
        this.distanceFilter = distanceFilter;
    }

    /**
     * 获取Android定位的distanceFilter
     */
    public int getDistanceFilter() {
        return distanceFilter;
    }

    /**
     * 获取是否过滤重复位置信息的设置
     */
    public boolean isFilterRepetition() {
        return this.filterRepetition;
    }

    /**
     * 设置是否过滤重复的数据，默认开启
     */
    public void setFilterRepetition(boolean filterRepetition) {
        this.filterRepetition = filterRepetition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(openLocation ? (byte) 1 : (byte) 0);
        dest.writeByte(openNotificationKeepAlive ? (byte) 1 : (byte) 0);
        dest.writeByte(displayReportMessage ? (byte) 1 : (byte) 0);
        // Writes the raw field rather than the clamped getter value, so an out-of-range amount
        // survives a parcel round trip and is clamped again on read.
        dest.writeLong(maxCacheLocationAmount);
        dest.writeByte(userServerConfig ? (byte) 1 : (byte) 0);
        dest.writeInt(trackInterval);
        dest.writeInt(reportinterval);
        // writeString accepts null, so an unset transfer type comes back as null.
        dest.writeString(transferType);
        dest.writeInt(distanceFilter);
        dest.writeByte(filterRepetition ? (byte) 1 : (byte) 0);
    }
    public static final Creator<LocusParams> CREATOR =new Creator<LocusParams>() {
        @Override
        public LocusParams createFromParcel(Parcel in) {
            return new LocusParams(in);
        }

        @Override
        public LocusParams[] newArray(int size) {
            return new LocusParams[size];
        }
    };

    /**
     * Bounds used by getMaxCacheLocationAmount; as compile-time constants they are usable even
     * though they are declared after CREATOR.
     */
    public static final long MAX_CACHEAMOUNT = 200;
    public static final long MIN_CACHEAMOUNT = 10;
}
