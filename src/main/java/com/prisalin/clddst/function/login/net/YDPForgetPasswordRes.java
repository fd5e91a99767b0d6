package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/****
 * 忘记密码-第二步 短信
 */
public class YDPForgetPasswordRes extends YDPPubResponse<YDPBaseResponse> {

}
