package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 网点条码规则：号段起止与有效期起止
 */
@DatabaseTable(tableName = "tmsDotBarcodeRule")
public class DotBarcodeRuleModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "startNum")
    private String startNum;
    @DatabaseField(columnName = "endNum")
    private String endNum;
    @DatabaseField(columnName = "startTime")
    private String startTime;
    @DatabaseField(columnName = "endTime")
    private String endTime;

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
