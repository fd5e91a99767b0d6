/*
 * Holds a customer's name and phone number together with an address split into province, city,
 * county and detail lines, with one getter and one setter per field.
 */
package com.prisalin.ralvodex.function.address.model;

public class AddressForm {
    /**
     * The fields are public, so callers may read or write them directly as well as through the
     * accessors.
     */
    public String name;//客户姓名
    public String phone;//客户手机号
    public String province;//省
    public String city;//市
    public String area;//县
    public String detail;//详细地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Stores the number exactly as given; no format check runs, so null or empty values are kept.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Like every setter here, overwrites the field without validation or trimming.
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }
}
