/*
 * Pairs two nullable SmsNormalUpdateData entries, one for the batch collection switch and one for
 * the single-item collection switch.
 */
package com.prisalin.ralvodex.function.mine.net

data class SmsSiteUpdateData(
 var autoSmsCollectAll: SmsNormalUpdateData?,  // 批量收件短信开关
 var autoSmsCollectItem: SmsNormalUpdateData?  // 单件收件短信开关
)
