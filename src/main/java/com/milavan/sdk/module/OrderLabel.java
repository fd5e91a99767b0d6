package com.milavan.sdk.module;

/**
 * A label of a delivery order: its type and, for a station pickup, the station and times.
 */
public class OrderLabel {

    private int type;
    private String stationServiceCode;
    private String arriveTime;
    private String pickupTime;
    private String stationAddress;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStationServiceCode() {
        return stationServiceCode;
    }

    public void setStationServiceCode(String stationServiceCode) {
        this.stationServiceCode = stationServiceCode;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

}
