/*
 * ORMLite table behind HistoryShipDao's browsing history: one row per account and mailing number,
 * with the last status and a creation time string.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsHistoryShip")
public class HistoryShipModel {
    // 主键 自增长
    @DatabaseField(generatedId = true)
    private int id;
    // 登录人
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;
    // 运单编号
    @DatabaseField(columnName = "mailNo")
    private String mailNo;
    // 获取到的状态
    @DatabaseField(columnName = "statue")
    private String statue;
    // 创建时间
    @DatabaseField(columnName = "creatTmie")
    private String creatTime;

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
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

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }
}
