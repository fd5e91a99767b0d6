package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;

/**
 * function: 更新个人信息  返回结果
 */
public class YDPUpdateUserInfoRes extends YDPPubResponse<YDPBaseResponse> {


}
