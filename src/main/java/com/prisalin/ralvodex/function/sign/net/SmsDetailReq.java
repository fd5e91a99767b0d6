package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SmsDetailReq extends RequestBean<SmsDetailReq.SmsDetailReqBean> {

    public static class SmsDetailReqBean {
    }
}
