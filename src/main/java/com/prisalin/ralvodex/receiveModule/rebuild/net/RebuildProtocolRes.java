package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class RebuildProtocolRes extends ResponseBean<RebuildProtocolRes> {
    private boolean result;
    private List<ProtocolDataBean> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ProtocolDataBean> getData() {
        return data;
    }

    public void setData(List<ProtocolDataBean> data) {
        this.data = data;
    }
}
