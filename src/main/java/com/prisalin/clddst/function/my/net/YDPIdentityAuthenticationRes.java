package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * function: 实名认证  返回对象
 */
public class YDPIdentityAuthenticationRes extends YDPPubResponse<YDPBaseResponse>{

}
