package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AddSmsTemplateReq extends RequestBean<AddSmsTemplateReq.AddSmsTemplateReqBean> {

    public static class AddSmsTemplateReqBean {
    }
}
