/*
 * Big-package query request adding frequencyTm, bigPackNo and threeTierCode to the shared fields.
 */
package com.prisalin.ralvodex.function.mine.net

/**
 * 频次数查询大包看单请求
 */
class FrequencyBigRequest : CommonRequestData() {
    var frequencyTm: String? = null
    var bigPackNo: String? = null
    var threeTierCode: String? = null
}
