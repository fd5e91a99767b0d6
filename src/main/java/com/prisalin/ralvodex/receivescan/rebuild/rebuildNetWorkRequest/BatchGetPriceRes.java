package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class BatchGetPriceRes extends ResponseBean<BatchGetPriceRes.BatchGetPriceResponse> {

    public static class BatchGetPriceResponse {
        private boolean result;
        private List<BatchGetPriceRes.BatchGetPriceResponse.DataBean> data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<BatchGetPriceRes.BatchGetPriceResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<BatchGetPriceRes.BatchGetPriceResponse.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String receiveOrderId;
            private String freight;

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }
        }
    }
}
