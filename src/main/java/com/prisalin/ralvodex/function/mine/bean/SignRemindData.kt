/*
 * Pairs a reminder title with a time that may be null.
 */
package com.prisalin.ralvodex.function.mine.bean

data class SignRemindData(
    var remindTitle:String, //通知标题
    var remindTime:String?, //通知时间
)
