package com.prisalin.ralvodex.function.mine.net

/**
 * 频次数查询件数 当日和两天前
 */
data class FrequencyTodayCount(var count: Long,var oneFrequency:Long,var twoFrequency:Long,var threeFrequency:Long )
