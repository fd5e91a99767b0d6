package com.prisalin.ralvodex.function.mine.net

/**
 * 修改网点组件配置请求参数 SmsSiteUpdateVoiceFlagRequestData
 *
 */
data class SmsSiteUpdateVoiceFlagRequestData (
        var deviceNo: String?,
        var mobile: String?,
        var companyNo: String?,
        var userNo: String?,
        var id: Long?,
        var typeCode: String?,
        var allVoiceFlag: String?,
        var allSmsFlag: String?,
        var collectId: Long?, //组件id
        var collectCode: String?, //组件code
        var voiceFlag: String?, //语音开关
        var smsFlag: String?, //短信开关
        var collectCategory: String? //组件分类编码
)
