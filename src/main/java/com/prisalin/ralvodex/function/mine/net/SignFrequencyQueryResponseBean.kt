package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

/**
 *
 * 签收频率设置 - 查看接口
 *
 */
class SignFrequencyQueryResponseBean : ResponseBean <SignFrequencyQuery> ()
