package com.prisalin.ralvodex.common.bean.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * 短信自动发送类型bean（普通件、订制件）
 */
@DatabaseTable(tableName = "smsAutoSendNormal")
class SmsAutoSendNormalBean {

    @DatabaseField(columnName = "id", id = true)
    var id: Long? = null //服务端编号，重新下载时按它删除旧行

    @DatabaseField(columnName = "typeCode", defaultValue = "")
    var typeCode: String? = null //类型代码

    @DatabaseField(columnName = "typeName", defaultValue = "")
    var typeName: String? = null //类型名称

    @DatabaseField(columnName = "smsFlag", defaultValue = "")
    var smsFlag: String? = null //短信开关，"1" 为开

    @DatabaseField(columnName = "voiceFlag", defaultValue = "")
    var voiceFlag: String? = null //语音开关，"1" 为开

    @DatabaseField(columnName = "type", defaultValue = "")
    var type: String? = null //分组：普通件、订制件

}
