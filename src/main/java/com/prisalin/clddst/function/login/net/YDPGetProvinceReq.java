package com.prisalin.clddst.function.login.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/****
 * 获取 省 市 区 街道 列表
 */
public class YDPGetProvinceReq extends YDPBaseRequest<YDPGetProvinceReq.Request> {

    /**
     * Has no fields, so this request carries no parameters of its own.
     */
    public static class Request{

    }

}
