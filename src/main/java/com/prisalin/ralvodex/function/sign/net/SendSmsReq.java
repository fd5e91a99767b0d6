package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SendSmsReq extends RequestBean<SendSmsReq.SendSmsReqBean> {

    public static class SendSmsReqBean {
    }
}
