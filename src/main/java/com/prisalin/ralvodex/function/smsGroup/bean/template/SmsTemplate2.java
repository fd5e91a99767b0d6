/*
 * Maps one row of the smsTemplate table through ORMLite annotations, with one column per field
 * plus an id the database generates. ORMLite builds instances with the no-argument constructor and
 * fills them from the columns, while callers build new rows with the full constructor, which sets
 * every column but id. All values, including the times and the isDelete flag, are kept as strings.
 */
package com.prisalin.ralvodex.function.smsGroup.bean.template;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 短信模板实体类
 */
@DatabaseTable(tableName = "smsTemplate")
public class SmsTemplate2 {
    //每个字段都对应一个数据库表的字段
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Each column name is written out and equals its field name, so renaming a field in Java does
     * not rename the column in existing tables.
     */
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;

    @DatabaseField(columnName = "smsTmplID")
    private String smsTmplID;

    @DatabaseField(columnName = "smsType")
    private String smsType;

    @DatabaseField(columnName = "subTitle")
    private String subTitle;

    @DatabaseField(columnName = "smsContent")
    private String smsContent;

    @DatabaseField(columnName = "smsTmplContent")
    private String smsTmplContent;

    @DatabaseField(columnName = "createTime")
    private String createTime;

    @DatabaseField(columnName = "updateTime")
    private String updateTime;

    @DatabaseField(columnName = "templateType")
    private String templateType;

    /**
     * A String rather than a boolean, so the flag's value is stored and read back as text.
     */
    @DatabaseField(columnName = "isDelete")
    private String isDelete;

    /**
     * ORMLite needs this no-argument constructor to create an object for each row it reads.
     */
    public SmsTemplate2() {

    }

    /**
     * Parameter order differs from field order: smsContent comes last, after isDelete, so swapping
     * it with smsTmplContent still compiles but stores each text in the other column. id is left
     * at 0 for the database to assign.
     */
    public SmsTemplate2(String loginAccount, String smsTmplID, String smsType, String subTitle, String smsTmplContent, String createTime, String updateTime, String templateType, String isDelete, String smsContent) {
        this.loginAccount = loginAccount;
        this.smsTmplID = smsTmplID;
        this.smsType = smsType;
        this.subTitle = subTitle;
        this.smsContent = smsContent;
        this.smsTmplContent = smsTmplContent;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.templateType = templateType;
        this.isDelete = isDelete;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getSmsTmplID() {
        return smsTmplID;
    }

    public void setSmsTmplID(String smsTmplID) {
        this.smsTmplID = smsTmplID;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSmsTmplContent() {
        return smsTmplContent;
    }

    public void setSmsTmplContent(String smsTmplContent) {
        this.smsTmplContent = smsTmplContent;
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

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Stays 0 until the row is created; ORMLite then writes the generated key back into this
     * field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }
}
