package com.prisalin.ralvodex.function.upload.db.model;

public class GetLocationInfo {

    private String address;
    private String altitude;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
