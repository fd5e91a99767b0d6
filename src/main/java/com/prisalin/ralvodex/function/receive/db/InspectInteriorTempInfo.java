/*
 * Maps one row of tmsInspectInteriorTemp, which holds an inspected mail's waybill number,
 * inspection time, inspection content and a 0/1 upload flag; InspectInteriorTempDao creates, finds
 * and updates these rows through ORMLite.
 */
package com.prisalin.ralvodex.function.receive.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 功能描述:已开验视邮件信息临时存储表
 */
@DatabaseTable(tableName = "tmsInspectInteriorTemp")
public class InspectInteriorTempInfo {
    @DatabaseField(columnName = "inspect_interior")
    private String inspect_interior;
    /**
     * As the primary key it allows one row per waybill, and InspectInteriorTempDao finds rows and
     * marks them uploaded by this value.
     */
    @DatabaseField(columnName = "mailNo", id = true, uniqueCombo = true)
    private String mailNo;//运单号
    @DatabaseField(columnName = "realname_time")
    private String realname_time;//验视时间
    @DatabaseField(columnName = "isUpload")
    private int isUpload;//是否上传 0 未上传 1 已上传

    /**
     * ORMLite builds rows through this no-arg constructor; isUpload then starts at 0, meaning not
     * uploaded.
     */
    public InspectInteriorTempInfo() {
    }

    /**
     * The argument order is not the field order: isUpload comes second and mailNo third.
     */
    public InspectInteriorTempInfo(String inspect_interior, int isUpload, String mailNo, String realname_time) {
        this.inspect_interior = inspect_interior;
        this.mailNo = mailNo;
        this.realname_time = realname_time;
        this.isUpload = isUpload;
    }

    public String getInspect_interior() {
        return inspect_interior;
    }

    public void setInspect_interior(String inspect_interior) {
        this.inspect_interior = inspect_interior;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getRealname_time() {
        return realname_time;
    }

    public void setRealname_time(String realname_time) {
        this.realname_time = realname_time;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
