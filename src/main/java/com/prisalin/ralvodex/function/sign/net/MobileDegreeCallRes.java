package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class MobileDegreeCallRes extends ResponseBean<MobileDegreeCallRes.MobileDegreeCallResBean> {

    public static class MobileDegreeCallResBean {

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
