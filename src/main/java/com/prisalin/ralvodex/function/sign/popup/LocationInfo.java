package com.prisalin.ralvodex.function.sign.popup;

/**
 * describe: 位置信息
 */

public class LocationInfo {
    /**
     * Holds the start and end of a route. The fields are public, so the getters and setters are
     * optional.
     */
    public double startLongitude;//起点经度
    public double endLongitude;//终点经度
    public double startLatitude;//起点纬度
    public double endLatitude;//终点纬度
    /**
     * The addresses are free text and stay null until set.
     */
    public String startAddress;
    public String endAddress;

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

}
