/*
 * Request payload carrying the two switches to update; unset switches stay null.
 */
package com.prisalin.ralvodex.function.mine.net

class RecommendSiteUpdate : CommonRequestData() {
    //建议揽件点
    var recommendCollectionPointSwitch: Boolean? = null
    //半脱敏
    var halfDesensitizeSwitch: Boolean? = null

}
