/*
 * Exception report response; it binds a raw YDPBaseResponse, so no payload type is declared.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPDeliveryManExceptionRes extends YDPPubResponse<YDPBaseResponse> {
}
