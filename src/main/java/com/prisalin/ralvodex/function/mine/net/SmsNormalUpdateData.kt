/*
 * Carries one switch update for an auto-send message type: either the flags of a single type, or
 * the all-type flags together with collect codes.
 */
package com.prisalin.ralvodex.function.mine.net

/**
 * Every field is nullable, so any of them may be left null.
 */
data class SmsNormalUpdateData(
    var id: Long?,
    var typeCode: String?,
    var typeName: String?,
    var voiceFlag: String?,     //voiceFlag类型只能是 0|1 值也只能下面 2个 0代表当前短信语音已关闭  1代表当前短信语音已打开
    var smsFlag: String?,     //smsFlag类型只能是 0|1 值也只能下面 2个 0代表当前短信语音已关闭  1代表当前短信语音已打开
    var collectCode: String?,     //只有 点击了 公司集包地 或 我的集包地的全部短信语音 才会传 格式如 C***,C###  多个用,隔开
    var allVoiceFlag: String?,     //allvoiceFlag类型只能是 0|1 值也只能下面 2个 0代表当前短信语音已关闭  1代表当前短信语音已打开
    var allSmsFlag: String?     //allsmsFlag类型只能是 0|1 值也只能下面 2个 0代表当前短信语音已关闭  1代表当前短信语音已打开
)
