package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class TakeCodeInfoRes extends ResponseBean<TakeCodeInfoRes.TakeCodeInfoResonse> {

    public static class TakeCodeInfoResonse {
        private String remark;
        private TakeCodeInfoRes.TakeCodeInfoResonse.DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public TakeCodeInfoRes.TakeCodeInfoResonse.DataBean getData() {
            return data;
        }

        public void setData(TakeCodeInfoRes.TakeCodeInfoResonse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String receiveOrderId;

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }
        }
    }
}
