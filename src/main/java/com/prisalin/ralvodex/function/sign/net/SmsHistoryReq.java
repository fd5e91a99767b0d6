package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SmsHistoryReq extends RequestBean<SmsHistoryReq.SmsHistoryReqBean> {

    public static class SmsHistoryReqBean {
    }
}
