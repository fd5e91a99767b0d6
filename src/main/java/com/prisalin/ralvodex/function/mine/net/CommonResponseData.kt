/*
 * Generic response wrapper carrying a result flag, code, remark and nullable payload.
 */
package com.prisalin.ralvodex.function.mine.net

open class CommonResponseData<T>(var result: Boolean,
                                  var code: String,
                                  var remark: String,
                                  var data: T?)
