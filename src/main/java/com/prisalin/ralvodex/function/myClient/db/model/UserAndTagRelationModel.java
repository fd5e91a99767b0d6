/*
 * Maps one row of the tmsUserAndTagRelation table through ORMLite. Each row links a tagId to an
 * addrId for a login account, with creation and update times and an isRecorded flag held as
 * strings. equals is not overridden, so instances compare by identity.
 */
package com.prisalin.ralvodex.function.myClient.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsUserAndTagRelation")
public class UserAndTagRelationModel {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * loginAccount, tagId and addrId all carry uniqueCombo, so only the full triple must be
     * unique. Within one account, a tag may link to many addrIds and an addrId to many tags.
     */
    @DatabaseField(columnName = "loginAccount",index = true,uniqueCombo = true)
    private String  loginAccount;
    @DatabaseField(columnName = "tagId",index = true,uniqueCombo = true)
    private String tagId;
    @DatabaseField(columnName = "addrId",index = true,uniqueCombo = true)
    private String addrId;
    @DatabaseField(columnName = "creatTime")
    private String  creatTime;
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    /**
     * Stored as text, and the column defaults to "0" when no value is given, like the flag in the
     * tag table.
     */
    @DatabaseField(columnName = "isRecorded",defaultValue = "0")
    private String isRecorded;

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(String isRecorded) {
        this.isRecorded = isRecorded;
    }
}
