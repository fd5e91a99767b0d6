package com.prisalin.ralvodex.receivescan.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.function.order.net.response.SplitOrderRes;
import java.util.List;

public class ApplyOrderRes extends ResponseBean<ApplyOrderRes.DataBean> {

    public static class DataBean {
        private String mailNo;
        private String message;
        private String pdfInfo;
        private String receiveOrderId;
        private String status;
        private String surplusFreeNumber;
        private List<SplitOrderRes.DataEntity> data;
        private String code;
        private String remark;

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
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

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSurplusFreeNumber() {
            return surplusFreeNumber;
        }

        public void setSurplusFreeNumber(String surplusFreeNumber) {
            this.surplusFreeNumber = surplusFreeNumber;
        }

        public List<SplitOrderRes.DataEntity> getData() {
            return data;
        }

        public void setData(List<SplitOrderRes.DataEntity> data) {
            this.data = data;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
