package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UploadOldRealNameReq extends RequestBean<UploadOldRealNameReq.UploadOldRealNameReqBean> {

    public static class UploadOldRealNameReqBean {
    }
}
