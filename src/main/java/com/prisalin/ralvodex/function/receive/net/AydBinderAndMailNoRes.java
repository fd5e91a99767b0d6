package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class AydBinderAndMailNoRes extends ResponseBean<AydBinderAndMailNoRes.AydBinderAndMailNoResponse> {

    public static class AydBinderAndMailNoResponse {
    }
}
