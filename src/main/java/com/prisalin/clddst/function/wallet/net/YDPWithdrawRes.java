/*
 * Reply to submitting a settlement for review; the nested Response has no fields to read.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 对结算发起审核请求
 */

public class YDPWithdrawRes extends YDPPubResponse<YDPBaseResponse<YDPWithdrawRes.Response>> {

    public static class Response{

    }
}
