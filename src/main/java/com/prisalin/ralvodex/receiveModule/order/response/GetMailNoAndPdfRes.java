package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetMailNoAndPdfRes extends ResponseBean<GetMailNoAndPdfRes.GetMailNoAndPdfResponse> {

    public static class GetMailNoAndPdfResponse {
        private String remark;
        private GetMailNoAndPdfRes.GetMailNoAndPdfResponse.DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public GetMailNoAndPdfRes.GetMailNoAndPdfResponse.DataBean getData() {
            return data;
        }

        public void setData(GetMailNoAndPdfRes.GetMailNoAndPdfResponse.DataBean data) {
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
            private String message;
            private String pdfInfo;
            private String surplusFreeNumber;
            private String skipBind;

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

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getPdfInfo() {
                return pdfInfo;
            }

            public void setPdfInfo(String pdfInfo) {
                this.pdfInfo = pdfInfo;
            }

            public String getSurplusFreeNumber() {
                return surplusFreeNumber;
            }

            public void setSurplusFreeNumber(String surplusFreeNumber) {
                this.surplusFreeNumber = surplusFreeNumber;
            }

            public String getSkipBind() {
                return skipBind;
            }

            public void setSkipBind(String skipBind) {
                this.skipBind = skipBind;
            }
        }
    }
}
