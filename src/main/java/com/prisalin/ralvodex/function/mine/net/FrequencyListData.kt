/*
 * Paged payload of FrequencyListResponse: Long total, page size, page number, page count and the
 * rows.
 */
package com.prisalin.ralvodex.function.mine.net

data class FrequencyListData(var total: Long,
                             var pageSize: Int,
                             var pageNum: Int,
                             var pages: Int,
                             var list: List<FrequencyListBean>)
