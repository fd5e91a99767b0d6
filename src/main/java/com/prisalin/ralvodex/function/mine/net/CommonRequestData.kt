/*
 * Nullable shared request fields, inherited by every frequency query request.
 */
package com.prisalin.ralvodex.function.mine.net

/**
 * 公用请求
 */
open class CommonRequestData {
    var deviceNo: String? = null
    var mobile: String? = null
    var companyNo: String? = null
    var userNo: String? = null
}
