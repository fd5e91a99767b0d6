package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CheckCodRes extends ResponseBean<CheckCodRes> {
    private CheckCodRes.DataBean data;
    private String remark;

    public CheckCodRes.DataBean getData() {
        return data;
    }

    public void setData(CheckCodRes.DataBean data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class DataBean {
        private String supportStatus;
        private String msg;

        public String getSupportStatus() {
            return supportStatus;
        }

        public void setSupportStatus(String supportStatus) {
            this.supportStatus = supportStatus;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
