package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 解绑银行卡
 */

public class YDPBindAccountRes extends YDPPubResponse<YDPBaseResponse> {
}
