package com.milavan.sdk.module;

/**
 * A label of a delivery order: its type and, for a station pickup, the station and times.
 */
public class OrderLabel {

    private String type;
    private int stationServiceCode;
    private long arriveTime;
    private long pickupTime;
    private String stationAddress;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStationServiceCode() {
        return stationServiceCode;
    }

    public void setStationServiceCode(int stationServiceCode) {
        this.stationServiceCode = stationServiceCode;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

}
