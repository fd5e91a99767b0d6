package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BatchUpdateOrderInfoRes extends ResponseBean<BatchUpdateOrderInfoRes.BatchUpdateOrderInfoResponse> {

    public static class BatchUpdateOrderInfoResponse {
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
