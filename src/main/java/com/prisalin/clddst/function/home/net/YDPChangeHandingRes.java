/*
 * Response type with a raw YDPBaseResponse, so no typed payload is declared.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPChangeHandingRes extends YDPPubResponse<YDPBaseResponse> {
}
