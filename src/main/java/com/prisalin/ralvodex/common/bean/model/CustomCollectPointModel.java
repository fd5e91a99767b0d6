/*
 * ORMLite entity for the customCollectPointList table. Each row holds one custom shift or customer
 * text entered by a login account, with a usage count and a numeric update timestamp. ORMLite
 * builds rows through the implicit no-arg constructor and fills the fields by reflection, so the
 * accessors only carry values to and from callers.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 类描述：自定义扫描入驻框 输入的班次与客户信息类
 */
@DatabaseTable(tableName = "customCollectPointList")
public class CustomCollectPointModel {
    /**
     * Assigned by the database on insert, so it stays 0 on a new object until that object has been
     * created through a DAO.
     */
    @DatabaseField(generatedId = true)
    private int id;//ID(自增长)

    /**
     * The empty-string defaults on this column and on the other string columns set the column
     * default in the table schema.
     */
    @DatabaseField(columnName = "loginAccount", defaultValue = "")
    private String loginAccount;//工号

    @DatabaseField(columnName = "definewords", defaultValue = "")
    private String definewords;//记录自定义班次和客户名称写入到数据库

    /**
     * Primitive with no column default, so an object that was never given a value stores 0.
     */
    @DatabaseField(columnName = "frequency")
    private long frequency;//记录使用频率


    @DatabaseField(columnName = "UDF1", defaultValue = "")
    private String UDF1;//备用字段1
    @DatabaseField(columnName = "UDF2", defaultValue = "")
    private String UDF2;//备用字段2
    @DatabaseField(columnName = "UDF3", defaultValue = "")
    private String UDF3;//备用字段3

    /**
     * Kept as a long timestamp here, while ImgStreamModel stores its updateTime as a String.
     */
    @DatabaseField(columnName = "updateTime")
    private long updateTime;//同步日期，时间戳

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }


    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }


    public String getDefinewords() {
        return definewords;
    }


    public void setDefinewords(String definewords) {
        this.definewords = definewords;
    }

    public long getFrequency() {
        return frequency;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public String getUDF1() {
        return UDF1;
    }

    public void setUDF1(String UDF1) {
        this.UDF1 = UDF1;
    }

    public String getUDF2() {
        return UDF2;
    }

    public void setUDF2(String UDF2) {
        this.UDF2 = UDF2;
    }

    public String getUDF3() {
        return UDF3;
    }

    public void setUDF3(String UDF3) {
        this.UDF3 = UDF3;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
