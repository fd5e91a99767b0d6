package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class RemotePrinterStatusReq extends RequestBean<RemotePrinterStatusReq.RemotePrinterStatusRequest> {

    public static class RemotePrinterStatusRequest {
    }
}
