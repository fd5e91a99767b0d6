package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 异常签收类型
 */
@DatabaseTable(tableName = "tmsAbsignInfo")
public class AbSignModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "problemCode")
    private String problemCode;
    @DatabaseField(columnName = "problemDesc")
    private String problemDesc;

    public String getProblemCode() {
        return problemCode;
    }

    public String getProblemDesc() {
        return problemDesc;
    }
}
