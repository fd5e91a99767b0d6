/*
 * Makes SmsNormalUpdateSmsFlagRequestData the payload type of a RequestBean and adds no members.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.RequestBean

class SmsNormalUpdateSmsRequestBean : RequestBean<SmsNormalUpdateSmsFlagRequestData>() {
}
