package com.prisalin.ralvodex.function.problemOrder.bean;

import java.io.Serializable;

public class EditPersonMsgBean implements Serializable {

    private String name;

    private String phone;

    private String detail_address;

    private String address;

    private String cityId;

    private String countyId;

    private String provinceId;

    public EditPersonMsgBean() {
    }

    public EditPersonMsgBean(String name, String phone, String detail_address, String address) {
        this.name = name;
        this.phone = phone;
        this.detail_address = detail_address;
        this.address = address;
    }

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

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
