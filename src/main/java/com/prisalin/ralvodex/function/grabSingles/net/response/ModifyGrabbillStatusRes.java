package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ModifyGrabbillStatusRes extends ResponseBean<ModifyGrabbillStatusRes.ModifyGrabbillStatusResponse> {

    public static class ModifyGrabbillStatusResponse {
        private ModifyGrabbillStatusRes.ModifyGrabbillStatusResponse.DataBean data;
        private String remark;
        private boolean result;

        public ModifyGrabbillStatusRes.ModifyGrabbillStatusResponse.DataBean getData() {
            return data;
        }

        public void setData(ModifyGrabbillStatusRes.ModifyGrabbillStatusResponse.DataBean data) {
            this.data = data;
        }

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

        public static class DataBean {
            private int stat;

            public int getStat() {
                return stat;
            }

            public void setStat(int stat) {
                this.stat = stat;
            }
        }
    }
}
