package com.prisalin.ralvodex.receiveModule.order.db;

/**
 * 揽收扫描时记录的定位信息（表 RECEIVE_SCAN_GPSINFO_MODEL）
 */
public class ReceiveScanGPSInfoModel {
    private Long id;
    private String mobile;
    private String latitude;
    private String longitude;
    private String recordTime;
    private String isUpload;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }
}
