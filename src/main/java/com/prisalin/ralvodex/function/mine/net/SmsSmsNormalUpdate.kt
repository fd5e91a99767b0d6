package com.prisalin.ralvodex.function.mine.net

/**
 * 修改常用短信模板
 */
data class SmsSmsNormalUpdate(
        var result: Boolean,
        var code: String,
        var remark: String,
        var data: SmsNormalUpdateData?
)
