package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ReceiveRes extends ResponseBean<ReceiveRes.ReceiveResponse> {

    public static class ReceiveResponse {
        private ReceiveRes.ReceiveResponse.DataBean data;
        private boolean result;

        public ReceiveRes.ReceiveResponse.DataBean getData() {
            return data;
        }

        public void setData(ReceiveRes.ReceiveResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private List<OrderDataBean> data;
            private int total;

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
        }
    }
}
