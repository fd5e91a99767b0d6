package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 正常签收类型
 */
@DatabaseTable(tableName = "tmsNormalSignType")
public class NormalSignTypeModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "signType")
    private String signType;

    public String getSignType() {
        return signType;
    }
}
