package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GrabSingleRes extends ResponseBean<GrabSingleRes> {
    private GrabSingleRes.DataEntity data;
    private String remark;

    public GrabSingleRes.DataEntity getData() {
        return data;
    }

    public void setData(GrabSingleRes.DataEntity data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class DataEntity {
        private String st;
        private String data;
        private String remark;

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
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
