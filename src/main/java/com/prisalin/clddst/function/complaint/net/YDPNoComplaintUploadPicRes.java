/*
 * Declares a response type that adds nothing to the shared response wrapper around a base response
 * body.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

public class YDPNoComplaintUploadPicRes extends YDPPubResponse<YDPBaseResponse> {
}
