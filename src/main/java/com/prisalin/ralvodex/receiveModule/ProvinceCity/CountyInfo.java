/*
 * Holds one county record as plain strings, built either through the full constructor or through
 * the no-argument constructor and setters. Its city_id refers to the CityInfo the county belongs
 * to, which gives a province, city and county chain.
 */
package com.prisalin.ralvodex.receiveModule.ProvinceCity;

public class CountyInfo {
    private String county_id;
    private String county_name;
    /**
     * city_id has to match a CityInfo.city_id for the county to sit under that city; nothing here
     * enforces the match.
     */
    private String city_id;
    private String is_beyond;
    private String fir_letter;
    private String is_delete;

    public CountyInfo() {
    }

    /**
     * The values are stored exactly as passed, so any may be null; unlike the city constructor,
     * the id and name come before the parent city_id.
     */
    public CountyInfo(String county_id, String county_name, String city_id, String is_beyond, String fir_letter, String is_delete) {
        this.county_id = county_id;
        this.county_name = county_name;
        this.city_id = city_id;
        this.is_beyond = is_beyond;
        this.fir_letter = fir_letter;
        this.is_delete = is_delete;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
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
