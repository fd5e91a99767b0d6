package com.prisalin.ralvodex.function.mine.net

/**
 *
 * 签收频率设置 - 修改接口
 *
 */
data class SignFrequencyUpdateData(
    var deviceNo: String?,
    var mobile: String?,
    var companyNo: String?,
    var userNo: String?,
    var frequencyTipSwitch: Boolean?,
    var frequencyTime1: String?,
    var frequencyTime2: String?,
    var frequencyTime3: String?
)
