package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BindingMailNoRes extends ResponseBean<BindingMailNoRes.BindingMailNoResponse> {

    public static class BindingMailNoResponse {
        private String remark;
        private BindingMailNoRes.BindingMailNoResponse.DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public BindingMailNoRes.BindingMailNoResponse.DataBean getData() {
            return data;
        }

        public void setData(BindingMailNoRes.BindingMailNoResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String mailNo;
            private String receiveOrderId;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }
        }
    }
}
