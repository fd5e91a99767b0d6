/*
 * ORMLite row in table smsAutoSendForceState holding three forced SMS-sign flags, for normal,
 * collect-package and custom items. SmsAutoSendForceStateDao clears the table before each insert
 * and reads only the first row.
 */
package com.prisalin.ralvodex.common.bean.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * 强制短信自动发送状态bean
 */
@DatabaseTable(tableName = "smsAutoSendForceState")
class SmsAutoSendForceStateBean {

    /**
     * The id is generated on insert, so it stays null until the row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    var id: Int? = null

    @DatabaseField(columnName = "normalSignForceSmsFlag", defaultValue = "")
    var normalSignForceSmsFlag: String? = null  //短信签收配置，普通件

    @DatabaseField(columnName = "collectSignForceSmsFlag", defaultValue = "")
    var collectSignForceSmsFlag: String? = null  //短信签收配置，集包件

    @DatabaseField(columnName = "customSignForceFlag", defaultValue = "")
    var customSignForceFlag: String? = null  //短信签收配置，订制件

}
