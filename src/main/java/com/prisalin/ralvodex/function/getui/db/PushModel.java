/*
 * 推送消息表 tmsPushInformations 的一行：个推透传消息解析后按 msgID 去重保存，
 * isread 为 0 表示未读。
 */
package com.prisalin.ralvodex.function.getui.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsPushInformations")
public class PushModel {

    @DatabaseField(generatedId = true)
    private int id;
}
