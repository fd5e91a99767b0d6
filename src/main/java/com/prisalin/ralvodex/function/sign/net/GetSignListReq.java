package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetSignListReq extends RequestBean<GetSignListReq.GetSignListRequest> {

    public static class GetSignListRequest {
    }
}
