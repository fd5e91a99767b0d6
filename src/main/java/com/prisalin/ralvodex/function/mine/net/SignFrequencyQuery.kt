/*
 * Envelope of the sign-frequency query: result flag, code, remark and optional data.
 */
package com.prisalin.ralvodex.function.mine.net

data class SignFrequencyQuery(
    var result: Boolean,
    var code: String,
    var remark: String,
    var data: SignFrequencyQueryData?
)
