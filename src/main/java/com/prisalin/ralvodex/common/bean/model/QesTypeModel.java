/*
 * Problem-type row in tmsQesType, keyed by a caller-supplied qesTypeID and holding only a display
 * name. QesTypeDesModel rows point to a type by storing the same ID string, with no foreign-key
 * field declared between them.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 问题件类型 model
 */
@DatabaseTable(tableName = "tmsQesType")
public class QesTypeModel {
    /**
     * 主键
     */
    @DatabaseField(id = true, uniqueCombo = true, columnName = "qesTypeID", index = true)
    private String qesTypeID;
    /**
     * 问题件类型名称
     */
    @DatabaseField(columnName = "qesTypeName")
    private String qesTypeName;

    /**
     * 构造一个新的name and value。
     */
    public QesTypeModel(String qesTypeID, String qesTypeName) {
        this.qesTypeID = qesTypeID;
        this.qesTypeName = qesTypeName;
    }

    /**
     * Required by ORMLite to create instances while reading rows.
     */
    public QesTypeModel() {
    }

    public String getQesTypeID() {
        return qesTypeID;
    }

    /**
     * qesTypeID is the primary key, so changing it points later ID-based updates at another row,
     * and description rows that hold the old ID no longer match.
     */
    public void setQesTypeID(String qesTypeID) {
        this.qesTypeID = qesTypeID;
    }

    public String getQesTypeName() {
        return qesTypeName;
    }

    public void setQesTypeName(String qesTypeName) {
        this.qesTypeName = qesTypeName;
    }

}
