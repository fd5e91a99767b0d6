/*
 * 推送消息表 tmsPushInformations 的一行：个推透传消息解析后按 msgID 去重保存，
 * isread 为 0 表示未读。
 */
package com.prisalin.ralvodex.function.getui.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsPushInformations")
public class PushModel {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "msgID", index = true)
    private String msgID;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "extend")
    private String extend;
    @DatabaseField(columnName = "picurl")
    private String picurl;
    @DatabaseField(columnName = "createtime")
    private String createtime;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "businesstype")
    private String businesstype;
    @DatabaseField(columnName = "fortype")
    private String fortype;
    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;
    @DatabaseField(columnName = "isread")
    private int isread;
    @DatabaseField(columnName = "primaryCategory")
    private String primaryCategory;
    @DatabaseField(columnName = "secondCategory")
    private String secondCategory;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void setFortype(String fortype) {
        this.fortype = fortype;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setPrimaryCategory(String primaryCategory) {
        this.primaryCategory = primaryCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }
}
