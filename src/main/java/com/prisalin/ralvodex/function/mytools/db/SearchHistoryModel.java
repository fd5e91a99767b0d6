/*
 * ORMLite row for one search of a mailing number by an account, holding an int search type and a
 * creation time string; it also implements Serializable.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能：查询记录实体
 */
@DatabaseTable(tableName = "tmsMailSearchHistory")
public class SearchHistoryModel  implements Serializable{

    // 主键 自增长
    @DatabaseField(generatedId = true)
    private int    id;
    // 登录人
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;
    // 运单编号
    @DatabaseField(columnName = "mailNo")
    private String mailNo;
    // 查询类型
    @DatabaseField(columnName = "searchType")
    private int searchType;
    // 创建时间
    @DatabaseField(columnName = "creatTime")
    private String creatTime;

    /**
     * ORMLite builds rows through this no-argument constructor when reading results.
     */
    public SearchHistoryModel(){}

    /**
     * Leaves id at 0, which generatedId treats as unset, so the database assigns the id on create;
     * getId returns 0 until the row is created.
     */
    public SearchHistoryModel( String loginAccount, String mailNo, int searchType, String creatTime){
        this.loginAccount = loginAccount;
        this.mailNo = mailNo;
        this.searchType = searchType;
        this.creatTime = creatTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

}
