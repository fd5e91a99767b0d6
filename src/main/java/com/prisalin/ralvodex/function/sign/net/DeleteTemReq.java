package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class DeleteTemReq extends RequestBean<DeleteTemReq.DeleteTemReqBean> {

    public static class DeleteTemReqBean {
    }
}
