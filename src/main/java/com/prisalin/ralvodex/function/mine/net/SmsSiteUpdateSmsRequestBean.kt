/*
 * Makes SmsSiteUpdateVoiceFlagRequestData the payload type of a RequestBean subclass with no body.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.RequestBean

class SmsSiteUpdateSmsRequestBean : RequestBean<SmsSiteUpdateVoiceFlagRequestData>()
