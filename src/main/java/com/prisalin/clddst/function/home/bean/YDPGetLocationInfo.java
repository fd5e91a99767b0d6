package com.prisalin.clddst.function.home.bean;

/**
 * 骑士最近一次定位信息，经纬度与时间均为字符串
 */
public class YDPGetLocationInfo {
    public String latitude;
    public String longitude;
    public String time;
    public String phone;
    public String deliveryId;
    public String deliveryManId;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryManId() {
        return deliveryManId;
    }

    public void setDeliveryManId(String deliveryManId) {
        this.deliveryManId = deliveryManId;
    }

    @Override
    public String toString() {
        return "latitude=" + latitude + ", longitude=" + longitude + ", time=" + time + ", phone=" + phone
                + ", deliveryId=" + deliveryId + ", deliveryManId=" + deliveryManId;
    }
}
