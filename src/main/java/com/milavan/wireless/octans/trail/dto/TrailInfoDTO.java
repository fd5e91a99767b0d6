/*
 * Plain record of one trail point, holding a user, business key, timestamp and longitude and
 * latitude, with an id string built from those fields.
 */
package com.milavan.wireless.octans.trail.dto;

public class TrailInfoDTO {

    public long userId;

    public String bizKey;
    public long timestamp;
    public double lon;
    public double lat;
    public String uuid;


    /**
     * Joins the values with no separators and does not set the uuid field: bizType "run", userId
     * 7, bizKey "a" and timestamp 100 give "run7a100", and a null bizKey appends "null".
     */
    public String genUuid(String bizType) {
        StringBuilder sb = new StringBuilder(bizType);
        sb.append(userId).append(bizKey).append(timestamp);
        return sb.toString();
    }

    @Override
    public String toString() {
        return "TrailInfoDTO{" +
                "userId=" + userId +
                ", bizKey='" + bizKey + '\'' +
                ", timestamp=" + timestamp +
                ", lon=" + lon +
                ", lat=" + lat +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
