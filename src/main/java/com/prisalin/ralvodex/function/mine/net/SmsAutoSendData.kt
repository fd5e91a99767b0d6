/*
 * Holds the auto-send settings for three sign kinds (normal, collect and custom), each paired with
 * its own force-SMS flag.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.bean.model.SmsAutoSendNormalBean

data class SmsAutoSendData(
    var normalSignForceSmsFlag: String,
    var normalSignSmsList: List<SmsAutoSendNormalBean>,
    var collectSignForceSmsFlag: String,
    var collectSignSmsObject: SmsAutoSendCollectSignBean,
    var customSignForceFlag: String,
    var customSignList: List<SmsAutoSendNormalBean>
)
