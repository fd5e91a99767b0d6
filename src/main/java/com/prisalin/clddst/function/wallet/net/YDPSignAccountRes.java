/*
 * Reply type for the signing confirmation; the base response is used raw, with no payload type.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPSignAccountRes extends YDPPubResponse<YDPBaseResponse> {
}
