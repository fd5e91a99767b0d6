/*
 * Data class repeating CommonRequestData's four fields, carried by QueryRequestBean.
 */
package com.prisalin.ralvodex.function.mine.net

data class QueryRequestData(var deviceNo: String?,
                            var mobile: String?,
                            var companyNo: String?,
                            var userNo: String?)
