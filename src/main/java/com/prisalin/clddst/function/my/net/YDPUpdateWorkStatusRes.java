/*
 * Response built on a raw YDPBaseResponse, declaring no typed payload of its own.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPUpdateWorkStatusRes extends YDPPubResponse<YDPBaseResponse> {

}
