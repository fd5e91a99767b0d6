/*
 * Maps each collection record to one row of the ORMLite table tmsCollectionNew, keeping every
 * value as a plain string. ORMLite reads and writes the private fields directly through the
 * annotations, while other code goes through the getters and setters. shipID is the primary key,
 * so it alone decides which row a save or update touches; loginAccount and shipID are also marked
 * as a unique combination.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No constructor is declared, so the implicit no-argument one is what ORMLite uses to build
 * instances from query results.
 */
@DatabaseTable(tableName = "tmsCollectionNew")
public class GetCollectionNewListModel {

    // 登陆账号
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;

    //唯一标实
    @DatabaseField(id = true, columnName = "shipID", index = true, uniqueCombo = true)
    private String shipID;

    @DatabaseField(columnName = "collectType")
    private String collectType;

    //快件编号
    @DatabaseField(columnName = "collectCode")
    private String collectCode;

    //收件人姓名
    @DatabaseField(columnName = "collectName")
    private String collectName;

    //收件人地址
    @DatabaseField(columnName = "collectAddress")
    private String collectAddress;

    //收件人电话
    @DatabaseField(columnName = "collectPhone")
    private String collectPhone;

    //操作时间
    @DatabaseField(columnName = "creatTime")
    private String creatTime;


    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }


    public String getShipID() {
        return shipID;
    }

    /**
     * Because shipID is the id column, changing it on a loaded object makes a later update target
     * the row with the new id.
     */
    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getCollectCode() {
        return collectCode;
    }

    public void setCollectCode(String collectCode) {
        this.collectCode = collectCode;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public String getCollectPhone() {
        return collectPhone;
    }

    public void setCollectPhone(String collectPhone) {
        this.collectPhone = collectPhone;
    }

    public String getCreatTime() {
        return creatTime;
    }

    /**
     * The time is stored as text with no format enforced, so ordering by this column compares
     * strings, not dates.
     */
    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
