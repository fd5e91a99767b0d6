package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadMonthCostRes extends ResponseBean<UploadMonthCostRes.UploadMonthCostResBean> {

    public static class UploadMonthCostResBean {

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
