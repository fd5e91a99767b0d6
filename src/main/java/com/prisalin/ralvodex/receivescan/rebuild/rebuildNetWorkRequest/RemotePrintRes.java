package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RemotePrintRes extends ResponseBean<RemotePrintRes.RemotePrintResponse> {

    public static class RemotePrintResponse {
        private String code;
        private String remark;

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
