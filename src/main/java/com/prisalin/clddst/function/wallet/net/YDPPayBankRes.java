package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 用户修改银行卡
 */

public class YDPPayBankRes extends YDPPubResponse<YDPBaseResponse> {
}
