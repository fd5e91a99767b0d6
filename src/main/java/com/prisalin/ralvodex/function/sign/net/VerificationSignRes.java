package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class VerificationSignRes extends ResponseBean<VerificationSignRes.Response> {

    public static class Response {
    }
}
