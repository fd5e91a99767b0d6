package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QuickPrintRes extends ResponseBean<QuickPrintRes.QuickPrintResponse> {

    public static class QuickPrintResponse {
        private QuickPrintRes.QuickPrintResponse.DataBean data;
        private boolean result;
        private String remark;

        public QuickPrintRes.QuickPrintResponse.DataBean getData() {
            return data;
        }

        public void setData(QuickPrintRes.QuickPrintResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private PrintInfoResBean printInfoRes;
            private String receiveOrderId;

            public PrintInfoResBean getPrintInfoRes() {
                return printInfoRes;
            }

            public void setPrintInfoRes(PrintInfoResBean printInfoRes) {
                this.printInfoRes = printInfoRes;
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
