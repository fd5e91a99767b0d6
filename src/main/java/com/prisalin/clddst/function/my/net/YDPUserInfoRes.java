/*
 * Response whose Response payload declares no fields, so only YDPPubResponse and YDPBaseResponse
 * carry data.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * Function: 解析用户信息响应
 */
public class YDPUserInfoRes  extends YDPPubResponse<YDPBaseResponse<YDPUserInfoRes.Response>> {


    public static class Response {

    }

}
