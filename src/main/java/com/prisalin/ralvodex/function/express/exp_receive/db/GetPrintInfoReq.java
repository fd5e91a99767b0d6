package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetPrintInfoReq extends RequestBean<GetPrintInfoReq.QuerysitefuncRequest> {

    public static class QuerysitefuncRequest {
    }
}
