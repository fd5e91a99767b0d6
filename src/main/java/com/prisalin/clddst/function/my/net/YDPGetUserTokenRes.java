/*
 * Response whose Response payload declares no fields, so only the generic wrappers carry anything.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPGetUserTokenRes extends YDPPubResponse<YDPBaseResponse<YDPGetUserTokenRes.Response>> {


    public static class Response {


    }

}
