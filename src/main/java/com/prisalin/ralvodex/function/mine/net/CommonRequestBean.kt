package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.RequestBean

/**
 * 公用请求
 */
class CommonRequestBean<T: CommonRequestData> : RequestBean<T>() {
}
