package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class RebuildWaitPrintRes extends ResponseBean<RebuildWaitPrintRes> {
    private boolean result;
    private RebuildWaitPrintRes.DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public RebuildWaitPrintRes.DataBean getData() {
        return data;
    }

    public void setData(RebuildWaitPrintRes.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<OrderDataBean> data;
        private int total;
        private boolean result;

        public List<OrderDataBean> getData() {
            return data;
        }

        public void setData(List<OrderDataBean> data) {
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
