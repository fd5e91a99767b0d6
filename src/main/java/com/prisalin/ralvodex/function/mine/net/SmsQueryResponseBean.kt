/*
 * Makes SmsAutoSendBean the payload type of a ResponseBean and adds no members.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

class SmsQueryResponseBean : ResponseBean<SmsAutoSendBean>() {
}
