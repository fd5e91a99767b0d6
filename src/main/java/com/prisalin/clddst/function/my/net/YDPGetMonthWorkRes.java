package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * 月工作量返回
 */
public class YDPGetMonthWorkRes extends YDPPubResponse<YDPBaseResponse<YDPGetMonthWorkRes.Response>> {

    public static class Response {
    }
}
