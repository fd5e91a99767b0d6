/*
 * ORMLite row for one fee record: account, mailing number, fee, weight, time and tag, all stored
 * as strings. mailNo is the primary key, so the table holds one row per mailing number across all
 * accounts, and UpLoadFeeDao's account filter only narrows which of those rows a call sees.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 保价轨迹数据库 生成的数据表
 */
@DatabaseTable(tableName = "tmsUploadFee")
public class UpLoadFeeModel {

    /**
     * 登录id 建立索引
     */
    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    /**
     * 单号 id 建立索引
     */
    @DatabaseField(columnName = "mailNo", id = true, index = true, uniqueCombo = true)
    private String mailNo;

    /**
     * 价格 mailFee
     */
    @DatabaseField(columnName = "mailFee")
    private String mailFee;

    /**
     * 重量 mailWeight
     */
    @DatabaseField(columnName = "mailWeight")
    private String mailWeight;

    /**
     * 时间 time
     */
    @DatabaseField(columnName = "time")
    private String time;

    /**
     * 标签 tag 建立索引
     */
    @DatabaseField(columnName = "tag", index = true)
    private String tag;

    /**
     * Sets every column; UpLoadFeeDao finds the row only if loginAccount equals the current user's
     * mobile.
     */
    public UpLoadFeeModel(String loginAccount, String mailNo, String mailFee, String mailWeight, String time, String tag) {
        this.loginAccount = loginAccount;
        this.mailNo = mailNo;
        this.mailFee = mailFee;
        this.mailWeight = mailWeight;
        this.time = time;
        this.tag = tag;
    }

    /**
     * No-argument constructor that ORMLite uses when building rows from query results.
     */
    public UpLoadFeeModel() {

    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getMailFee() {
        return mailFee;
    }

    public void setMailFee(String mailFee) {
        this.mailFee = mailFee;
    }

    public String getMailWeight() {
        return mailWeight;
    }

    public void setMailWeight(String mailWeight) {
        this.mailWeight = mailWeight;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Leaves out loginAccount and tag. For mailNo "A1", fee "12", weight "3" and time "t", the
        // result is A1|12|3|t wrapped in double quotes, and a null field prints as null.
        stringBuilder.append("\"").append(mailNo).append("|").append(mailFee).append("|").append(mailWeight).append("|").append(time)
                .append("\"");
        return stringBuilder.toString();

    }
}
