package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CheckExcelRes extends ResponseBean<CheckExcelRes.CheckExcelResponse> {

    public static class CheckExcelResponse {
        private boolean result;
        private CheckExcelRes.CheckExcelResponse.DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public CheckExcelRes.CheckExcelResponse.DataBean getData() {
            return data;
        }

        public void setData(CheckExcelRes.CheckExcelResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String importCount;
            private String importTime;

            public String getImportCount() {
                return importCount;
            }

            public void setImportCount(String importCount) {
                this.importCount = importCount;
            }

            public String getImportTime() {
                return importTime;
            }

            public void setImportTime(String importTime) {
                this.importTime = importTime;
            }
        }
    }
}
