package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.ProtocolDataBean;
import java.util.List;

public class RebuildProtocolRes extends ResponseBean<RebuildProtocolRes> {
    private boolean result;
    private RebuildProtocolRes.DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public RebuildProtocolRes.DataBean getData() {
        return data;
    }

    public void setData(RebuildProtocolRes.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ProtocolDataBean> data;
        private int total;
        private boolean result;

        public List<ProtocolDataBean> getData() {
            return data;
        }

        public void setData(List<ProtocolDataBean> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
