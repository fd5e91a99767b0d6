package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/****
 * 忘记密码-第三步 提交新密码
 */
public class YDPFindPasswordRes extends YDPPubResponse<YDPBaseResponse> {

}
