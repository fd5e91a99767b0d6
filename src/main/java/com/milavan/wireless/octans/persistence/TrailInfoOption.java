package com.milavan.wireless.octans.persistence;

/**
 * 轨迹查询条件，bizKey 为 null 时不限
 */
public class TrailInfoOption {

    public long userId;

    public String bizType;

    public String bizKey;

    @Override
    public String toString() {
        return "TrailInfoOption{" +
                "userId=" + userId +
                ", bizType='" + bizType + '\'' +
                ", bizKey='" + bizKey + '\'' +
                '}';
    }
}
