/*
 * Carries one order's data into the native call: an order number, a long distrTime, an address
 * coordinate pair, a second coordinate pair named aoi, and an aoiType string. It has only getters
 * and setters and no checks, so unset doubles reach the native side as 0.0 and unset strings as
 * null.
 */
package com.prisalin.suspectedsign.grid.jnibean;

/**
 * 单号信息
 */
public class Order2C {
    private long distrTime;
    private String orderNo;
    private double addrLng;
    private double addrLat;
    private double aoiLng;
    private double aoiLat;
    private String aoiType;


    public long getDistrTime() {
        return distrTime;
    }

    public void setDistrTime(long distrTime) {
        this.distrTime = distrTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getAddrLng() {
        return addrLng;
    }

    public void setAddrLng(double addrLng) {
        this.addrLng = addrLng;
    }

    public double getAddrLat() {
        return addrLat;
    }

    public void setAddrLat(double addrLat) {
        this.addrLat = addrLat;
    }

    public double getAoiLng() {
        return aoiLng;
    }

    public void setAoiLng(double aoiLng) {
        this.aoiLng = aoiLng;
    }

    public double getAoiLat() {
        return aoiLat;
    }

    public void setAoiLat(double aoiLat) {
        this.aoiLat = aoiLat;
    }

    public String getAoiType() {
        return aoiType;
    }

    public void setAoiType(String aoiType) {
        this.aoiType = aoiType;
    }
}
