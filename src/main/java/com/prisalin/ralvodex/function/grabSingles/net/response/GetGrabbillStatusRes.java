package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetGrabbillStatusRes extends ResponseBean<GetGrabbillStatusRes.GetGrabbillStatusResponse> {

    public static class GetGrabbillStatusResponse {
        private GetGrabbillStatusRes.GetGrabbillStatusResponse.DataBean data;
        private String remark;
        private boolean result;

        public GetGrabbillStatusRes.GetGrabbillStatusResponse.DataBean getData() {
            return data;
        }

        public void setData(GetGrabbillStatusRes.GetGrabbillStatusResponse.DataBean data) {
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
