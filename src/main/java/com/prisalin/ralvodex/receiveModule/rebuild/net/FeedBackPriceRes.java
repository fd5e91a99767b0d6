package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class FeedBackPriceRes extends ResponseBean<FeedBackPriceRes.Response> {

    public static class Response {
        private List<FeedBackPriceRes.Response.DataBean> data;
        private String remark;
        private boolean result;

        public List<FeedBackPriceRes.Response.DataBean> getData() {
            return data;
        }

        public void setData(List<FeedBackPriceRes.Response.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String receiveOrderId;
            private boolean result;

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public boolean isResult() {
                return result;
            }

            public void setResult(boolean result) {
                this.result = result;
            }
        }
    }
}
