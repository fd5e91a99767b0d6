package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.RequestBean

/**
 *
 * 签收频率设置 - 修改接口
 *
 */

class SignFrequencyUpdateRequestBean : RequestBean<SignFrequencyUpdateData> (){

}
