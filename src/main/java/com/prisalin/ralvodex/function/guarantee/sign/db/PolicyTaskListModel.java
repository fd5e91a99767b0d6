package com.prisalin.ralvodex.function.guarantee.sign.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 保内派件任务
 */
@DatabaseTable(tableName = "tmsPolicyTaskList")
public class PolicyTaskListModel {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "orderID")
    private String orderid; // 运单号

    @DatabaseField(columnName = "taskId")
    private String taskId;

    @DatabaseField(columnName = "value")
    private String value; // 任务名称

    @DatabaseField(columnName = "status")
    private String status; // 任务状态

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

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
