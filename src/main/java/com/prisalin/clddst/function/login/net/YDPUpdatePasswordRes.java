package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/****
 *  修改新密码
 */

public class YDPUpdatePasswordRes extends YDPPubResponse<YDPBaseResponse> {

}
