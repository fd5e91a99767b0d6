/*
 * Makes SmsQueryRequestData, which carries the device, user and SMS type, the RequestBean payload.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.RequestBean

class SmsQueryRequestBean : RequestBean<SmsQueryRequestData>() {
}
