package com.prisalin.ralvodex.function.mine.net

/**
 * 请求参数
 */
data class  SmsNormalUpdateSmsFlagRequestData(
        var deviceNo: String?,   //手机设备唯一号
        var mobile: String?,  //手机号
        var companyNo: String?, //公司号
        var userNo: String?,  //用户工号
        var id: Long?,  // ID编号
        var typeCode: String?,  // 类型标识
        var smsFlag: String? // 短信开关状态
)
