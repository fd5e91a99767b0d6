/*
 * Makes SmsNormalUpdateVoiceFlagRequestData the payload type of a RequestBean and adds no members.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.RequestBean

class SmsNormalUpdateVoiceRequestBean : RequestBean<SmsNormalUpdateVoiceFlagRequestData>() {
}
