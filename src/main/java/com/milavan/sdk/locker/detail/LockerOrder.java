package com.milavan.sdk.locker.detail;

/**
 * A parcel in a locker: guest, phone, waybill and times.
 */
public class LockerOrder {

    public String guestName;
    public String guestPhone;
    public String mailNumber;
    public String inTime;
    public int overTime;
}
