/*
 * Holds a non-null result flag, code and remark, plus a SmsSiteUpdateData payload that may be
 * null.
 */
package com.prisalin.ralvodex.function.mine.net

data class SmsSiteNormalUpdate(
        var result: Boolean,  //结果
        var code: String,     //编码
        var remark: String,   //备注
        var data: SmsSiteUpdateData?  // 更新数据
)
