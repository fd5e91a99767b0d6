package com.prisalin.clddst.function.my.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * Function: 获取用户信息
 */
public class YDPUserInfoReq extends YDPBaseRequest {

}
