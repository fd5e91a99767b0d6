package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CheckAbnormalSignInfoRes extends ResponseBean<CheckAbnormalSignInfoRes.Response> {

    public static class Response {

        private String remark;

        private boolean data;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }
}
