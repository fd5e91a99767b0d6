package com.prisalin.ralvodex.receivescan.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ModifyIdCardInfoRes extends ResponseBean<ModifyIdCardInfoRes.ModifyIdCardInfoResponse> {

    public static class ModifyIdCardInfoResponse {
        private String remark;
        private String result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
