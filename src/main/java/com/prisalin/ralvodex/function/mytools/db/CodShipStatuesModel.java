package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地记录的代收货款运单状态，按登录账号区分
 */
@DatabaseTable
public class CodShipStatuesModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "mailNo")
    private String mailNo;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "creatTime")
    private String creatTime;
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
}
