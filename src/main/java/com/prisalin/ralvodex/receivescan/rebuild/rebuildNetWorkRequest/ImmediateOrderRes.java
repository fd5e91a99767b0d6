package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ImmediateOrderRes extends ResponseBean<ImmediateOrderRes.ImmediateOrderResponse> {

    public static class ImmediateOrderResponse {
        private String code;
        private List<DataBean> data;
        private String remark;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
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
            private PrintInfoResBean printInfoRes;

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

            public PrintInfoResBean getPrintInfoRes() {
                return printInfoRes;
            }

            public void setPrintInfoRes(PrintInfoResBean printInfoRes) {
                this.printInfoRes = printInfoRes;
            }

            public static class PrintInfoResBean {
            }
        }
    }
}
