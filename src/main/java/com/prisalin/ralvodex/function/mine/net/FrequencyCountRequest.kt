/*
 * Count query request adding dateType and threeTierCode to the shared request fields.
 */
package com.prisalin.ralvodex.function.mine.net

/**
 * 频次数查询件数请求
 */
class FrequencyCountRequest : CommonRequestData() {
    var dateType: String? = null
    var threeTierCode: String? = null

}
