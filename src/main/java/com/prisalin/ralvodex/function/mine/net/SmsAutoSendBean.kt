package com.prisalin.ralvodex.function.mine.net

/**
 *
 * 短信自动发送开关 - 查看
 *
 */

data class SmsAutoSendBean(
    var result: Boolean,
    var code: String,
    var remark: String,
    var data: SmsAutoSendData?
)
