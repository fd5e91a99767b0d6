package com.milavan.sdk.module;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * A locker near the courier: place, phone and free and total boxes by size.
 */
public class DeliveryLocker implements IItemBean {

    private String lockerName;
    private String address;
    private String phone;
    private double latitude;
    private double longitude;
    private int distance;
    private int largeCount;
    private int middleCount;
    private int smallCount;
    private int bigCount;
    private int largeTotal;
    private int middleTotal;
    private int smallTotal;
    private int freeTotal;
    private int total;

    public String getLockerName() {
        return lockerName;
    }

    public void setLockerName(String lockerName) {
        this.lockerName = lockerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getLargeCount() {
        return largeCount;
    }

    public void setLargeCount(int largeCount) {
        this.largeCount = largeCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public void setMiddleCount(int middleCount) {
        this.middleCount = middleCount;
    }

    public int getSmallCount() {
        return smallCount;
    }

    public void setSmallCount(int smallCount) {
        this.smallCount = smallCount;
    }

    public int getBigCount() {
        return bigCount;
    }

    public void setBigCount(int bigCount) {
        this.bigCount = bigCount;
    }

    public int getLargeTotal() {
        return largeTotal;
    }

    public void setLargeTotal(int largeTotal) {
        this.largeTotal = largeTotal;
    }

    public int getMiddleTotal() {
        return middleTotal;
    }

    public void setMiddleTotal(int middleTotal) {
        this.middleTotal = middleTotal;
    }

    public int getSmallTotal() {
        return smallTotal;
    }

    public void setSmallTotal(int smallTotal) {
        this.smallTotal = smallTotal;
    }

    public int getFreeTotal() {
        return freeTotal;
    }

    public void setFreeTotal(int freeTotal) {
        this.freeTotal = freeTotal;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
