/*
 * List query request adding dateType, threeTierCode, frequencyNum and a nullable Int current to
 * the shared fields.
 */
package com.prisalin.ralvodex.function.mine.net

/**
 * 频次数查询波次列表请求
 */
class FrequencyListRequest : CommonRequestData() {
    var dateType: String? = null
    var threeTierCode: String? = null
    var current:Int?=null
    /**
     * 频次号
     */
    var frequencyNum:String?=null

}
