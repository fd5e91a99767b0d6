package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/***
 * 短信返回
 */
public class YDPSmsVerificationCodeRes extends YDPPubResponse<YDPBaseResponse> {

}
