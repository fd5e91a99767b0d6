package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

/**
 * 频次数查询大包看单响应
 */
class FrequencyBigResponse : ResponseBean<CommonResponseData<FrequencyBigData>>()
