package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

/**
 * 频次数查询件数响应
 */
class FrequencyCountResponse : ResponseBean<CommonResponseData<FrequencyCountData>>()
