/*
 * Response type binding a raw YDPBaseResponse; no typed payload class is declared.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPLaveForTeamRes extends YDPPubResponse<YDPBaseResponse> {
}
