package com.milavan.sdk.common.model;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The pickup window and progress of a booked pickup, shared by orders and tasks.
 */
public class Booking {

    /**
     * 待取件
     */
    public static final int STATUS_WAIT_FOR_TAKE = 2;

    /**
     * 待回单
     */
    public static final int STATUS_WAIT_FOR_SUBMIT_MAIL_NO = 5;

    /**
     * 已寄出
     */
    public static final int STATUS_SUBMIT_MAIL_NO_DONE = 8;

    @JSONField(name = "status_code")
    public int statusCode;

    @JSONField(name = "booking_type")
    public int bookingType;

    @JSONField(name = "time_type_tag_desc")
    public String timeTypeTagDesc;

    /**
     * Start of the pickup window, ms.
     */
    @JSONField(name = "carryout_start_time")
    public long carryoutStartTime;

    /**
     * End of the pickup window, ms.
     */
    @JSONField(name = "carryout_end_time")
    public long carryoutEndTime;

    /**
     * When the package was taken, ms.
     */
    @JSONField(name = "take_package_timestamp")
    public long takePackageTimestamp;

    /**
     * Time from the order to the pickup, ms.
     */
    @JSONField(name = "take_package_spend_time")
    public long takePackageSpendTime;

    /**
     * Left time below which the pickup is shown as nearly overdue, ms.
     */
    @JSONField(name = "timeout_warning_interval")
    public long timeoutWarningInterval;

    public Booking() {
    }

    protected Booking(Parcel in) {
        statusCode = in.readInt();
        bookingType = in.readInt();
        timeTypeTagDesc = in.readString();
        carryoutStartTime = in.readLong();
        carryoutEndTime = in.readLong();
        takePackageTimestamp = in.readLong();
        takePackageSpendTime = in.readLong();
        timeoutWarningInterval = in.readLong();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeInt(bookingType);
        dest.writeString(timeTypeTagDesc);
        dest.writeLong(carryoutStartTime);
        dest.writeLong(carryoutEndTime);
        dest.writeLong(takePackageTimestamp);
        dest.writeLong(takePackageSpendTime);
        dest.writeLong(timeoutWarningInterval);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Waiting for the courier to take the package.
     */
    public boolean isNeedTakingStatus() {
        return statusCode == STATUS_WAIT_FOR_TAKE;
    }

    /**
     * Taken, waiting for the waybill number.
     */
    public boolean isNeedSubmitMailNoStatus() {
        return statusCode == STATUS_WAIT_FOR_SUBMIT_MAIL_NO;
    }
}
