/*
 * Maps one search-history entry to the signSearchHistory table through ORMLite annotations: a
 * generated id, the owning mobile number, the keyword, an update time string and five spare UDF
 * columns. SearchHistoryDao reads and writes it and matches rows on mobile and keyWord, both of
 * which are indexed.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 描述：<签收加强版搜索记录>
 */
@DatabaseTable(tableName = "signSearchHistory")
public class SignSearchHistoryModel {

    /**
     * Assigned by the database on insert; the DAO copies it onto a new model so that update
     * targets the existing row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "mobile", index = true)
    private String mobile;
    @DatabaseField(columnName = "keyWord",defaultValue = "", index = true)
    private String keyWord;
    /**
     * Stored as text, so sorting by this column orders by string value; a fixed-width date pattern
     * still sorts chronologically.
     */
    @DatabaseField(columnName = "updateTime",defaultValue = "")
    private String updateTime;


    /**
     * UDF1 to UDF5 have an empty-string column default and are otherwise plain accessor pairs.
     */
    @DatabaseField(columnName = "UDF1", defaultValue = "")
    private String UDF1;//操作类型
    @DatabaseField(columnName = "UDF2", defaultValue = "")
    private String UDF2;
    @DatabaseField(columnName = "UDF3", defaultValue = "")
    private String UDF3;
    @DatabaseField(columnName = "UDF4", defaultValue = "")
    private String UDF4;
    @DatabaseField(columnName = "UDF5", defaultValue = "")
    private String UDF5;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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

    public String getUDF4() {
        return UDF4;
    }

    public void setUDF4(String UDF4) {
        this.UDF4 = UDF4;
    }

    public String getUDF5() {
        return UDF5;
    }

    public void setUDF5(String UDF5) {
        this.UDF5 = UDF5;
    }
}
