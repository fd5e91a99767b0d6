/*
 * Carries one GPS point into the native call in Java2C: its time and its longitude and latitude.
 */
package com.prisalin.suspectedsign.grid.jnibean;

/**
 * 轨迹点
 */
public class GpsData2C {
    private long gpsTime;
    private double lng;
    private double lat;

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
