package com.prisalin.ralvodex.function.sign.adapter;

/**
 * 代收点：名称、编码与经纬度
 */
public class BaseCollect {

    private final String name;
    private final String code;
    private final double latitude;
    private final double longitude;

    public BaseCollect(String name, String code, double latitude, double longitude) {
        this.name = name;
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
