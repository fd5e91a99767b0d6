package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 敏感词库
 */
@DatabaseTable(tableName = "tmsSensitiveWordsList")
public class SensitiveWordsModel {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "word")
    private String word; // 敏感词

    @DatabaseField(columnName = "type")
    private String type; // 敏感词类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
