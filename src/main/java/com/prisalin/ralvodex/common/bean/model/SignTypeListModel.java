package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 签收类型（signStatus：1 正常签收，2 异常签收）
 */
@DatabaseTable(tableName = "tmsSignTypeList")
public class SignTypeListModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "signCode")
    private String signCode;
    @DatabaseField(columnName = "signType")
    private String signType;
    @DatabaseField(columnName = "signStatus")
    private int signStatus;

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
