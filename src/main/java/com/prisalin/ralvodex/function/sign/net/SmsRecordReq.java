package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SmsRecordReq extends RequestBean<SmsRecordReq.SmsRecordReqBean> {

    public static class SmsRecordReqBean {
    }
}
