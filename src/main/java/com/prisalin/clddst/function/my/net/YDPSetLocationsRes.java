/*
 * Response for setting the location. Its Response payload declares no fields, so only the generic
 * wrappers carry data.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * function:设置定位 Res
 */
public class YDPSetLocationsRes extends YDPPubResponse<YDPBaseResponse<YDPSetLocationsRes.Response>>{

    public static class Response {



      }

}
