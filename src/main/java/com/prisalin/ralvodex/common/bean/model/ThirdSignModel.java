/*
 * Holds one tmsThirdSignList row through ORMLite, with a database-generated id, and supports Java
 * serialization for passing whole objects. mailNo, loginAccount, thirdBrandCode and thirdCode form
 * one unique combination, so a row is unique only by all four values together. Two rows may share
 * a mail number and account if the brand or code differs. The four key columns and statusCode are
 * each indexed for filtering. privateResults has no column and travels only in memory and through
 * serialization.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tmsThirdSignList")
public class ThirdSignModel implements Serializable {
    /**
     * Assigned by the database on insert and written back into the field by ORMLite, so leave it 0
     * for new rows.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Member of the four-column unique combination. An insert that repeats all four values is
     * rejected, but matching only some of them is allowed.
     */
    @DatabaseField(columnName = "mailNo", index = true, uniqueCombo = true)
    private String mailNo;
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;
    @DatabaseField(columnName = "thirdBrandCode", index = true, uniqueCombo = true)
    private String thirdBrandCode;
    @DatabaseField(columnName = "thirdCode", index = true, uniqueCombo = true)
    private String thirdCode;
    @DatabaseField(columnName = "recName")
    private String recName;
    @DatabaseField(columnName = "recCity")
    private String recCity;
    @DatabaseField(columnName = "recTel")
    private String recTel;
    @DatabaseField(columnName = "recStreet")
    private String recStreet;
    /**
     * Unlike updateTime and createTime, which are free text, putTime is a long, so it can be
     * compared and sorted numerically.
     */
    @DatabaseField(columnName = "putTime")
    private long putTime;
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    @DatabaseField(columnName = "createTime")
    private String createTime;
    /**
     * No default is set here, so a status that was never assigned is stored as 0. The column is
     * indexed for lookups by status.
     */
    @DatabaseField(columnName = "statusCode", index = true)
    private int statusCode;
    /**
     * Not a database column, so it is false on every loaded row. Because it is a non-transient
     * field, its value is kept when the object is serialized.
     */
    private boolean privateResults;

    public boolean isPrivateResults() {
        return privateResults;
    }

    public void setPrivateResults(boolean privateResults) {
        this.privateResults = privateResults;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThirdBrandCode() {
        return thirdBrandCode;
    }

    public void setThirdBrandCode(String thirdBrandCode) {
        this.thirdBrandCode = thirdBrandCode;
    }

    public String getRecTel() {
        return recTel;
    }

    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getPutTime() {
        return putTime;
    }

    public void setPutTime(long putTime) {
        this.putTime = putTime;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecStreet() {
        return recStreet;
    }

    public void setRecStreet(String recStreet) {
        this.recStreet = recStreet;
    }
}
