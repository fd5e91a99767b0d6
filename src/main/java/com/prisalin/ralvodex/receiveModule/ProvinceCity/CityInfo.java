/*
 * Holds one city record as plain strings. The six-argument constructor fills every field at once,
 * and the no-argument constructor with the setters fills them one at a time. province_id links the
 * city to a ProvinceInfo with the same id, and CountyInfo rows link back to it through their own
 * city_id.
 */
package com.prisalin.ralvodex.receiveModule.ProvinceCity;

public class CityInfo {
    private String city_id;
    private String city_name;
    private String province_id;
    /**
     * is_beyond, like is_delete below it, is stored as a String and is never parsed or checked in
     * this class.
     */
    private String is_beyond;
    private String fir_letter;
    private String is_delete;

    /**
     * Each argument is stored in the order it is given, with no null or empty checks, so swapping
     * the id and the name would go unnoticed.
     */
    public CityInfo(String city_id, String city_name, String province_id, String is_beyond, String fir_letter, String is_delete) {
        this.city_id = city_id;
        this.city_name = city_name;
        this.province_id = province_id;
        this.is_beyond = is_beyond;
        this.fir_letter = fir_letter;
        this.is_delete = is_delete;
    }

    public CityInfo() {
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getIs_beyond() {
        return is_beyond;
    }

    public void setIs_beyond(String is_beyond) {
        this.is_beyond = is_beyond;
    }

    public String getFir_letter() {
        return fir_letter;
    }

    public void setFir_letter(String fir_letter) {
        this.fir_letter = fir_letter;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
}
