package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.RequestBean

/**
 * 我的页面请求
 */
class QueryRequestBean : RequestBean<QueryRequestData>()
