/*
 * Payload of FrequencyCountResponse: two FrequencyTodayCount values, each with a total and
 * per-frequency counts.
 */
package com.prisalin.ralvodex.function.mine.net

data class FrequencyCountData(var todayCount: FrequencyTodayCount,
                              var twoDaysBeforeCount: FrequencyTodayCount)
