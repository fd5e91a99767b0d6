package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BarcodeRulesReq extends RequestBean<BarcodeRulesReq.BarcodeRulesRequest> {

    public static class BarcodeRulesRequest {
    }
}
