/*
 * Types the shared response wrapper with SmsSmsNormalUpdate as its payload.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

class SmsNormalUpdateResponseBean : ResponseBean<SmsSmsNormalUpdate>()
