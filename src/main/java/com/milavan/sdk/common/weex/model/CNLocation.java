package com.milavan.sdk.common.weex.model;

/**
 * A location as weex pages read it.
 */
public class CNLocation {
    public double latitude;
    public double longitude;
    public String city;
    public double altitude;
    public float bearing;
    public float speed;
    public String address;
    public String country;
    public String province;
    public String district;
    public String street;

    public CNLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
