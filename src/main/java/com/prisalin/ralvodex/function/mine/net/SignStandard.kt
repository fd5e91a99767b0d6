/*
 * Holds the sign standard reminder and paperwork texts; both default to empty strings.
 */
package com.prisalin.ralvodex.function.mine.net

data class SignStandard(
    var signStandardRemind: String ="",
    var signStandardPaperwork:String =""
)
