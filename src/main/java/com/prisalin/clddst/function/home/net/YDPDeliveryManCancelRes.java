/*
 * Cancel response; the raw YDPBaseResponse type argument declares no typed payload.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPDeliveryManCancelRes extends YDPPubResponse<YDPBaseResponse> {
}
