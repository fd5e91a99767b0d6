package com.milavan.sdk.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A customer of an order (sender or receiver): name, phones, avatar and address.
 */
public class Custom implements Parcelable {

    @JSONField(name = "name")
    private String name;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "ali_phone_no")
    private String aliPhoneNo;
    @JSONField(name = "avatar_url")
    private String avatarUrl;
    @JSONField(name = "prov_name")
    private String provName;
    @JSONField(name = "city_name")
    private String cityName;
    @JSONField(name = "area_name")
    private String areaName;
    @JSONField(name = "address")
    private String address;
    @JSONField(name = "box_address")
    private String boxAddress;
    @JSONField(name = "latitude")
    private double latitude;
    @JSONField(name = "longitude")
    private double longitude;

    public Custom() {
    }

    protected Custom(Parcel in) {
        name = in.readString();
        phone = in.readString();
        aliPhoneNo = in.readString();
        avatarUrl = in.readString();
        provName = in.readString();
        cityName = in.readString();
        areaName = in.readString();
        address = in.readString();
        boxAddress = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(aliPhoneNo);
        dest.writeString(avatarUrl);
        dest.writeString(provName);
        dest.writeString(cityName);
        dest.writeString(areaName);
        dest.writeString(address);
        dest.writeString(boxAddress);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Custom> CREATOR = new Creator<Custom>() {
        @Override
        public Custom createFromParcel(Parcel in) {
            return new Custom(in);
        }

        @Override
        public Custom[] newArray(int size) {
            return new Custom[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAliPhoneNo() {
        return aliPhoneNo;
    }

    public void setAliPhoneNo(String aliPhoneNo) {
        this.aliPhoneNo = aliPhoneNo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBoxAddress() {
        return boxAddress;
    }

    public void setBoxAddress(String boxAddress) {
        this.boxAddress = boxAddress;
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
}
