package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class AbnormalReceiveRes extends ResponseBean<AbnormalReceiveRes.AbnormalReceiveResonse> {

    public static class AbnormalReceiveResonse {
        private String remark;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
