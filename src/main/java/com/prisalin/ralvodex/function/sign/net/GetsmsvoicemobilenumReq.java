package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetsmsvoicemobilenumReq extends RequestBean<GetsmsvoicemobilenumReq.GetsmsvoicemobilenumReqBean> {

    public static class GetsmsvoicemobilenumReqBean {
    }
}
