package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 取件返回，只用处理结果
 */
public class YDPReceiverOrderRes extends YDPPubResponse<YDPBaseResponse> {
}
