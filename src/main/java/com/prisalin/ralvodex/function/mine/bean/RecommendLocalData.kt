/*
 * Holds a recommendation record: a date string with an integer type.
 */
package com.prisalin.ralvodex.function.mine.bean

data class RecommendLocalData(
    var date: String,
    var type: Int
)
