package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean

//收件到件  第一部分  我的集包地以及公司集包地
data class SmsAutoSendCollectSignBean(
    var id: Long,
    var typeCode:String,
    var typeName: String,
    var allVoiceFlag: String,     //下面所有类型的语音开关
    var allSmsFlag: String,     //下面所有类型的短信开关
    var myCollectList: List<SmsAutoSendSiteBean>, //我的集包地
    var companyCollectList: List<SmsAutoSendSiteBean>  //公司集包地
)
