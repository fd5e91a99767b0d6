/*
 * Makes SmsSiteNormalUpdate, whose data may be null, the payload type of a ResponseBean.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

class SmsSiteUpdateResponseBean : ResponseBean<SmsSiteNormalUpdate>() {
}
