package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SendSmsByMobileRes extends ResponseBean<SendSmsByMobileRes.SendSmsByMobileResBean> {
    public static class SendSmsByMobileResBean {

        private boolean result;
        private String remark;
        private String code;
        private DataEntity data;

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getCode() {
            return code;
        }

        public DataEntity getData() {
            return data;
        }

        public static class DataEntity {

            private String batchno;

            public void setBatchno(String batchno) {
                this.batchno = batchno;
            }

            public String getBatchno() {
                return batchno;
            }
        }
    }
}
