/*
 * ORMLite row for a site in automatic SMS sending. It holds the site's code, name and location
 * (province, city, county, street), its collect type, and flags for SMS and voice fallback. Each
 * field maps to the column of the same name in smsAutoSendSite.
 */
package com.prisalin.ralvodex.common.bean.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * 短信自动发送网点bean
 */
@DatabaseTable(tableName = "smsAutoSendSite")
class SmsAutoSendSiteBean {

    /**
     * Unlike the force-state bean, this id is not generated, so it must be set before the row is
     * saved.
     */
    @DatabaseField(columnName = "id")
    var id: Long? = null

    @DatabaseField(columnName = "collectCode", defaultValue = "")
    var collectCode: String? = null //网点代码

    @DatabaseField(columnName = "collectName", defaultValue = "")
    var collectName: String? = null //网点名称

    @DatabaseField(columnName = "provinceName", defaultValue = "")
    var provinceName: String? = null //所属省份

    @DatabaseField(columnName = "cityName", defaultValue = "")
    var cityName: String? = null //所属城市

    @DatabaseField(columnName = "countyName", defaultValue = "")
    var countyName: String? = null //所属县区

    @DatabaseField(columnName = "street", defaultValue = "")
    var street: String? = null //街道

    @DatabaseField(columnName = "collectType", defaultValue = "")
    var collectType: String? = null  //集包网点类型

    /**
     * Unlike the other text columns, it declares no defaultValue.
     */
    @DatabaseField(columnName = "type")
    var type: String? = null

    @DatabaseField(columnName = "smsFlag", defaultValue = "")
    var smsFlag: String? = null  //是否兜底网点短信

    @DatabaseField(columnName = "voiceFlag", defaultValue = "")
    var voiceFlag: String? = null  //是否兜底网点语音


}
