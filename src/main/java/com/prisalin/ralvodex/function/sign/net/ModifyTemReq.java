package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ModifyTemReq extends RequestBean<ModifyTemReq.ModifyTemReqBean> {

    public static class ModifyTemReqBean {
    }
}
