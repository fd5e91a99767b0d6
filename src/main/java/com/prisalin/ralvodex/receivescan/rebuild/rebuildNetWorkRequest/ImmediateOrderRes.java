package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean;

public class ImmediateOrderRes extends ResponseBean<ImmediateOrderRes.ImmediateOrderResponse> {

    public static class ImmediateOrderResponse {
        private String code;
        private ImmediateOrderRes.ImmediateOrderResponse.DataBean data;
        private String remark;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public ImmediateOrderRes.ImmediateOrderResponse.DataBean getData() {
            return data;
        }

        public void setData(ImmediateOrderRes.ImmediateOrderResponse.DataBean data) {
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
            private String mailNo;
            private String pdfInfo;
            private com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean printInfoRes;

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getPdfInfo() {
                return pdfInfo;
            }

            public void setPdfInfo(String pdfInfo) {
                this.pdfInfo = pdfInfo;
            }

            public com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean getPrintInfoRes() {
                return printInfoRes;
            }

            public void setPrintInfoRes(com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean printInfoRes) {
                this.printInfoRes = printInfoRes;
            }
        }
    }
}
