package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class OrderDetailRes extends ResponseBean<OrderDetailRes.OrderDetailResponse> {

    public static class OrderDetailResponse {
        private OrderDataBean data;
        private boolean result;

        public OrderDataBean getData() {
            return data;
        }

        public void setData(OrderDataBean data) {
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
