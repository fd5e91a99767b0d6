package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetSmsTemplateReq extends RequestBean<GetSmsTemplateReq.GetSendReqRequest> {

    public static class GetSendReqRequest {
    }
}
