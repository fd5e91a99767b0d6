/*
 * Frequency tip switch with up to three optional time strings.
 */
package com.prisalin.ralvodex.function.mine.net

data class SignFrequencyQueryData(
    var frequencyTipSwitch: Boolean,
    var frequencyTime1: String?,
    var frequencyTime2: String?,
    var frequencyTime3: String?
)
