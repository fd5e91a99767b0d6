package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class HdcodeCheckRes extends ResponseBean<HdcodeCheckRes> {
    private boolean result;
    private HdcodeCheckRes.DataBean data;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public HdcodeCheckRes.DataBean getData() {
        return data;
    }

    public void setData(HdcodeCheckRes.DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class DataBean {
        private String orderId;
        private String hdcodeCheckedTime;
        private boolean result;
        private String data;
        private String remark;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getHdcodeCheckedTime() {
            return hdcodeCheckedTime;
        }

        public void setHdcodeCheckedTime(String hdcodeCheckedTime) {
            this.hdcodeCheckedTime = hdcodeCheckedTime;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
