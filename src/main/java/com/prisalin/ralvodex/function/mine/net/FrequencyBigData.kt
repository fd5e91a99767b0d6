/*
 * Payload of FrequencyBigResponse: a Long total, two Int counts and two FrequencyListBean lists.
 */
package com.prisalin.ralvodex.function.mine.net

data class FrequencyBigData(var count: Long,
                            var yourCount: Int,
                            var distributedCount: Int,
                            var yourList: List<FrequencyListBean>,
                            var otherList: List<FrequencyListBean>)
