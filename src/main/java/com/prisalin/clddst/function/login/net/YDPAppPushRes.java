package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/****
 * 消息列表
 */
public class YDPAppPushRes  extends YDPPubResponse<YDPBaseResponse> {

}
