/*
 * ORMLite maps this class to the "transferPrint" table, one row per login account and shipment
 * number, holding how that shipment is collected, how many times it has been printed, and who
 * created or last changed the row and when. Rows come back from queries through the no-argument
 * constructor and setters, and are filled for insert through the full constructor. Both timestamps
 * are plain strings, so the code does no date parsing or checking.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 中转未打印dbModel
 */

@DatabaseTable(tableName = "transferPrint")
public class TransferPrintModel {
    /**
     * uniqueCombo on this field and shipID makes the pair unique together, so one account may hold
     * many shipments and one shipment may appear under several accounts, but a given pair is
     * stored only once.
     */
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount; // 登录机构号

    @DatabaseField(columnName = "shipID", index = true, uniqueCombo = true)
    private String shipID; // 运单号或置零单号
    @DatabaseField(columnName = "comment")
    private String comment; //收取方式：收取方式：快递员上门、自己送货等
    /**
     * A row built with the no-argument constructor starts at 0 prints until a setter or a database
     * read sets it.
     */
    @DatabaseField(columnName = "printcount")
    private int printcount; //打单次数
    @DatabaseField(columnName = "createTime")
    private String createTime; //创建时间  例如：2014-08-28 20:33:33
    @DatabaseField(columnName = "createPerson")
    private String createPerson; //创建人
    @DatabaseField(columnName = "updateTime")
    private String updateTime; //更新时间  例如：2014-08-28 20:33:33
    @DatabaseField(columnName = "updatePerson")
    private String updatePerson; //更新人

    /**
     * ORMLite needs this constructor to create an empty object before it fills the fields from a
     * query row.
     */
    public TransferPrintModel() {
    }

    /**
     * The parameters follow the field order, so comment comes before printcount; a swap between
     * same-typed String arguments would go unnoticed at compile time.
     */
    public TransferPrintModel(String loginAccount, String shipID, String comment, int printcount, String createTime, String createPerson, String updateTime, String updatePerson) {
        this.loginAccount = loginAccount;
        this.shipID = shipID;
        this.comment = comment;
        this.printcount = printcount;
        this.createTime = createTime;
        this.createPerson = createPerson;
        this.updateTime = updateTime;
        this.updatePerson = updatePerson;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getShipID() {
        return shipID;
    }

    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public int getPrintcount() {
        return printcount;
    }

    public void setPrintcount(int printcount) {
        this.printcount = printcount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdatePerson() {
        return updatePerson;
    }

    public void setUpdatePerson(String updatePerson) {
        this.updatePerson = updatePerson;
    }
}
