package com.prisalin.ralvodex.receivescan.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ApplyOrderRes extends ResponseBean<ApplyOrderRes> {
    private List<ApplyOrderRes.DataBean> data;
    private String code;
    private String remark;

    public List<ApplyOrderRes.DataBean> getData() {
        return data;
    }

    public void setData(List<ApplyOrderRes.DataBean> data) {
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

    public static class DataBean {
        private String mailNo;
        private String message;
        private String pdfInfo;
        private String receiveOrderId;
        private String status;
        private String surplusFreeNumber;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
