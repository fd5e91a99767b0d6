/*
 * Holds two switch states and a sign standard; every field defaults to null.
 */
package com.prisalin.ralvodex.function.mine.net

class RecommendSiteResponseData {
    var recommendCollectionPointSwitch: Boolean? = null
    var halfDesensitizeSwitch: Boolean? = null


    //签收标准限制
    var signStandard: SignStandard?= null
}
