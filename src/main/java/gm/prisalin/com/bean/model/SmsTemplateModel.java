/*
 * Maps one SMS template row of the ORMLite table smsTemplate, with one column per field, keyed to
 * a login account. ORMLite builds instances through the no-argument constructor and fills fields
 * by column name, while the many-argument constructor lets callers build a row before saving it.
 * Every column except the generated id is stored as text, including the numeric-looking codes for
 * category, type and deletion state.
 */
package gm.prisalin.com.bean.model;

import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.field.DatabaseField;

@DatabaseTable(tableName = "smsTemplate")
public class SmsTemplateModel {
    /**
     * generatedId means the database assigns this value on insert. A model built with the
     * many-argument constructor holds 0 until ORMLite creates the row and writes the new id back.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;
    @DatabaseField(columnName = "smsTmplID")
    private String smsTmplID;//   模板ID
    /**
     * Like templateType and isDelete, this holds its code as text such as "1" or "2", not as a
     * number.
     */
    @DatabaseField(columnName = "smsType")
    private String smsType;// 模板分类 1：个人模板；2：公司模板
    @DatabaseField(columnName = "subTitle")
    private String subTitle;// 模板显示标题
    @DatabaseField(columnName = "smsContent")
    private String smsContent; // smsTemplateContent/jsonData 里面的smsContent
    @DatabaseField(columnName = "smsTmplContent")
    private String smsTmplContent;// 模板内容
    @DatabaseField(columnName = "createTime")
    private String createTime;//  模板创建时间
    @DatabaseField(columnName = "updateTime")
    private String updateTime;//    模板更新时间
    @DatabaseField(columnName = "templateType")
    private String templateType;//    模板类型 1：揽派短信 2：第三方营销
    /**
     * Because this is a string, checks against the 0 and -1 states above must compare strings, for
     * example "-1".equals(isDelete).
     */
    @DatabaseField(columnName = "isDelete")
    private String isDelete;//       模板是否删除 0：显示；-1：删除

    /**
     * ORMLite needs this no-argument constructor to create row objects before it sets their
     * fields.
     */
    public SmsTemplateModel() {
    }

    /**
     * Takes every column except id. smsContent is the last parameter even though it sits beside
     * smsTmplContent in the fields, so callers passing arguments by position must keep this order.
     */
    public SmsTemplateModel(String loginAccount, String smsTmplID, String smsType, String subTitle,
                            String smsTmplContent, String createTime, String updateTime, String templateType, String
                                    isDelete,String smsContent) {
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
