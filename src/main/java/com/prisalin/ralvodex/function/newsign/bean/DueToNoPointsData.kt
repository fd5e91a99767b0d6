/*
 * Holds a refresh flag, fragment and frequency types defaulting to "1", and required counts.
 */
package com.prisalin.ralvodex.function.newsign.bean

data class DueToNoPointsData(
    var refresh: Boolean = false,
    var fragmentType: String = "1",
    var frequencyType: String = "1",
    var totalCount: Long,
    var subtractNum: Int,
)
