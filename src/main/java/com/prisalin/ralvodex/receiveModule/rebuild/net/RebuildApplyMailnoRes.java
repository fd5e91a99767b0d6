package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RebuildApplyMailnoRes extends ResponseBean<RebuildApplyMailnoRes.RebuildApplyMailnoResponse> {

    public static class RebuildApplyMailnoResponse {
        private boolean result;
        private RebuildApplyMailnoRes.RebuildApplyMailnoResponse.DataBean data;
        private String remark;
        private String code;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public RebuildApplyMailnoRes.RebuildApplyMailnoResponse.DataBean getData() {
            return data;
        }

        public void setData(RebuildApplyMailnoRes.RebuildApplyMailnoResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public static class DataBean {
            private PrintInfoResBean printInfoRes;
            private String receiveOrderId;

            public PrintInfoResBean getPrintInfoRes() {
                return printInfoRes;
            }

            public void setPrintInfoRes(PrintInfoResBean printInfoRes) {
                this.printInfoRes = printInfoRes;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }
        }
    }
}
