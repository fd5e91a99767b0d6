/*
 * 扫描时记录的一条 GPS 定位：站点、工号、设备、手机号、经纬度、高度、记录时间、扫描组号和位置。
 * isUpload 为 0 表示待上传，上传成功后置 1 并写入 uploadTime。toString 生成以"|"分隔的上传串。
 */
package com.prisalin.ralvodex.function.upload.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsScanGPSInfo")
public class ScanGPSInfoModel {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "siteID")
    private String siteID;
    @DatabaseField(columnName = "userID")
    private String userID;
    @DatabaseField(columnName = "devsn")
    private String devsn;
    @DatabaseField(columnName = "mobile", index = true)
    private String mobile;
    @DatabaseField(columnName = "latitude")
    private String latitude;
    @DatabaseField(columnName = "longitude")
    private String longitude;
    @DatabaseField(columnName = "altitude")
    private String altitude;
    @DatabaseField(columnName = "recordTime")
    private String recordTime;
    @DatabaseField(columnName = "groupNo", index = true)
    private String groupNo;
    @DatabaseField(columnName = "location", index = true)
    private String location;
    @DatabaseField(columnName = "isUpload", index = true)
    private int isUpload;
    @DatabaseField(columnName = "uploadTime")
    private String uploadTime;

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * 上传串：站点|工号|设备号|手机号|纬度|经度|高度|记录时间|组号|位置
     */
    @Override
    public String toString() {
        return siteID + "|" + userID + "|" + devsn + "|" + mobile + "|" + latitude + "|" + longitude + "|" + altitude
                + "|" + recordTime + "|" + groupNo + "|" + location;
    }
}
