package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 驿站（代收点）信息，按登录账号保存
 */
@DatabaseTable(tableName = "tmsPostHouse")
public class PostHouseModel implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;
    @DatabaseField(columnName = "tailId")
    private String tailId;
    @DatabaseField(columnName = "tailCode")
    private String tailCode;
    @DatabaseField(columnName = "tailBrandCode")
    private String tailBrandCode;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "externalName")
    private String externalName;
    @DatabaseField(columnName = "leader")
    private String leader;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "tailAddress")
    private String tailAddress;
    @DatabaseField(columnName = "provinceCode")
    private String provinceCode;
    @DatabaseField(columnName = "cityCode")
    private String cityCode;
    @DatabaseField(columnName = "zoneCode")
    private String zoneCode;
    @DatabaseField(columnName = "webCode")
    private String webCode;
    @DatabaseField(columnName = "latitude")
    private String latitude;
    @DatabaseField(columnName = "longitude")
    private String longitude;
    @DatabaseField(columnName = "openTime")
    private String openTime;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "lastTime")
    private String lastTime;

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setTailId(String tailId) {
        this.tailId = tailId;
    }

    public String getTailCode() {
        return tailCode;
    }

    public void setTailCode(String tailCode) {
        this.tailCode = tailCode;
    }

    public String getTailBrandCode() {
        return tailBrandCode;
    }

    public void setTailBrandCode(String tailBrandCode) {
        this.tailBrandCode = tailBrandCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTailAddress() {
        return tailAddress;
    }

    public void setTailAddress(String tailAddress) {
        this.tailAddress = tailAddress;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public void setWebCode(String webCode) {
        this.webCode = webCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
