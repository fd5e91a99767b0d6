/*
 * Maps one row of the tmsTagInfos table through ORMLite. Each row holds a tag name keyed by tagId
 * under a login account, plus creation and update times and an isRecorded flag, all stored as
 * strings. equals compares content fields only.
 */
package com.prisalin.ralvodex.function.myClient.db.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsTagInfos")
public class TagModel {

    /**
     * Row key the database assigns on insert; equals ignores it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Both loginAccount and tagId carry uniqueCombo, so the database rejects a second row with the
     * same account and tagId pair, while either value alone may repeat.
     */
    @DatabaseField(columnName = "loginAccount",index = true,uniqueCombo = true)
    private String loginAccount;
    @DatabaseField(columnName = "tagId",index = true,uniqueCombo = true)
    private String tagId;
    @DatabaseField(columnName = "tag")
    private String tag;
    @DatabaseField(columnName = "creatTime")
    private String creatTime;
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    /**
     * Stored as text, and the column defaults to "0" when no value is supplied.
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getIsRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(String isRecorded) {
        this.isRecorded = isRecorded;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TagModel)) {
            return false;
        }
        TagModel tag2=(TagModel)object;
        // TextUtils.equals treats two nulls as equal, so two models with none of these fields set
        // compare equal. Because id, creatTime and updateTime are ignored, a copy that differs
        // only in timestamps still matches.
        return TextUtils.equals(tag2.getTag(),tag) && TextUtils.equals(tag2.getTagId(),tagId) &&
                TextUtils.equals(tag2.getLoginAccount(),loginAccount) && TextUtils.equals(tag2.getIsRecorded(),isRecorded);
    }
}
