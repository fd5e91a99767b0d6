package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收件敏感词库
 */
@DatabaseTable(tableName = "tmsReceiveSensitiveWordsList")
public class ReceiveSensitiveWordsModel {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "sensitive")
    private String sensitive; // 敏感词

    @DatabaseField(columnName = "type")
    private String type; // 敏感词类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSensitive() {
        return sensitive;
    }

    public void setSensitive(String sensitive) {
        this.sensitive = sensitive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
