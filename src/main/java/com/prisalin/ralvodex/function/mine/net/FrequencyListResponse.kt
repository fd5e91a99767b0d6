package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

/**
 * 频次数查询波次列表响应
 */
class FrequencyListResponse : ResponseBean<CommonResponseData<FrequencyListData>>()
