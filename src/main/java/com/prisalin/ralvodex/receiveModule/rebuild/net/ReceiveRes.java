package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ReceiveRes extends ResponseBean<ReceiveRes.ReceiveResponse> {

    public static class ReceiveResponse {
        private List<OrderDataBean> data;
        private boolean result;

        public List<OrderDataBean> getData() {
            return data;
        }

        public void setData(List<OrderDataBean> data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
