package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetShortMsgReq extends RequestBean<GetShortMsgReq.GetShortMsgReqBean> {

    public static class GetShortMsgReqBean {
    }
}
