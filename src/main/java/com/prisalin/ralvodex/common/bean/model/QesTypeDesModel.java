/*
 * Problem-description row in tmsQesDescription that is tied to a problem type through the indexed
 * qesTypeID string matching QesTypeModel's key. It is Serializable so it can be passed whole, for
 * example in a Bundle. The generated id has no accessor, so callers work only with the type ID and
 * the text.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述详细 model
 */
@DatabaseTable(tableName = "tmsQesDescription")
public class QesTypeDesModel implements Serializable {
    /**
     * 主键
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 问题件类型ID
     */
    @DatabaseField(columnName = "qesTypeID", index = true)
    private String qesTypeID;
    /**
     * 问题件描述信息
     */
    @DatabaseField(columnName = "qesDecContent")
    private String qesDecContent;


    /**
     * 构造一个新的name and value。
     */
    public QesTypeDesModel(String qesTypeID, String qesDecContent) {
        // Leaves id at 0 so that the database assigns it when the row is created.
        this.qesTypeID = qesTypeID;
        this.qesDecContent = qesDecContent;
    }

    /**
     * Required by ORMLite to create instances while reading rows.
     */
    public QesTypeDesModel() {
    }

    public String getQesTypeID() {
        return qesTypeID;
    }

    public void setQesTypeID(String qesTypeID) {
        this.qesTypeID = qesTypeID;
    }

    public String getQesDecContent() {
        return qesDecContent;
    }

    public void setQesDecContent(String qesDecContent) {
        this.qesDecContent = qesDecContent;
    }
}
