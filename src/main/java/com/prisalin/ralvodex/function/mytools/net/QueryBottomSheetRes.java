package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryBottomSheetRes extends ResponseBean<QueryBottomSheetRes> {
    private boolean result;
    private QueryBottomSheetRes.DataBean data;
    private String remark;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public QueryBottomSheetRes.DataBean getData() {
        return data;
    }

    public void setData(QueryBottomSheetRes.DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class DataBean {
        private String bytes;
        private boolean result;
        private String data;
        private String remark;

        public String getBytes() {
            return bytes;
        }

        public void setBytes(String bytes) {
            this.bytes = bytes;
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
