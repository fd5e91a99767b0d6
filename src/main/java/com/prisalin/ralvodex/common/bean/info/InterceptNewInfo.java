/*
 * An ORMLite entity for the tmsInterceptNewList table, with one row per mail number. The mailno
 * column is the primary id, so saving a second record with the same number targets the same row,
 * not a new one. interceptType is indexed for lookups by type. remarkInfo and UDF1 to UDF3 declare
 * an empty-string column default. toString prints every column for logging.
 */
package com.prisalin.ralvodex.common.bean.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 拦截件ORM
 */
@DatabaseTable(tableName = "tmsInterceptNewList")
public class InterceptNewInfo {

    /*运单号*/
    @DatabaseField(columnName = "mailno", index = true, id = true)
    private String mailno;
    /*拦截更新时间*/
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    /*拦截类型*/
    @DatabaseField(columnName = "interceptType", index = true)
    private int interceptType;
    /*拦截备注*/
    @DatabaseField(columnName = "remarkInfo", defaultValue = "")
    private String remarkInfo;
    /*自定义标记码1*/
    @DatabaseField(columnName = "UDF1", defaultValue = "")
    private String UDF1;
    /*自定义标记码2*/
    @DatabaseField(columnName = "UDF2", defaultValue = "")
    private String UDF2;
    /*自定义标记码3*/
    @DatabaseField(columnName = "UDF3", defaultValue = "")
    private String UDF3;

    /**
     * The UDF accessors, like the others, only get and set the fields; ORMLite maps them to
     * columns through the field annotations, not through these methods.
     */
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


    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * interceptType is a primitive int, so a record built without calling the setter holds 0,
     * never null.
     */
    public int getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(int interceptType) {
        this.interceptType = interceptType;
    }

    public String getRemarkInfo() {
        return remarkInfo;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    /**
     * Null columns print as the word null inside the quotes, which tells them apart from the
     * empty-string defaults.
     */
    @Override
    public String toString() {
        return "InterceptNewInfo{" +
                "mailno='" + mailno + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", interceptType=" + interceptType +
                ", remarkInfo='" + remarkInfo + '\'' +
                ", UDF1='" + UDF1 + '\'' +
                ", UDF2='" + UDF2 + '\'' +
                ", UDF3='" + UDF3 + '\'' +
                '}';
    }


}
