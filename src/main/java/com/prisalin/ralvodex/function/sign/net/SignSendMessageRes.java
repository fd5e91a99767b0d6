package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SignSendMessageRes extends ResponseBean<SignSendMessageRes.Response> {

    public static class Response {
    }
}
