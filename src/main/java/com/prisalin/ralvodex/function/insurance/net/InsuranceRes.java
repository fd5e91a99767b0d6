package com.prisalin.ralvodex.function.insurance.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class InsuranceRes extends ResponseBean<InsuranceRes.InsuranceResponse> {

    public static class InsuranceResponse {
        private String data;
        private boolean result;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataEntity {
            private String insure_content;
            private String insure_status;

            public String getInsure_content() {
                return insure_content;
            }

            public void setInsure_content(String insure_content) {
                this.insure_content = insure_content;
            }

            public String getInsure_status() {
                return insure_status;
            }

            public void setInsure_status(String insure_status) {
                this.insure_status = insure_status;
            }
        }
    }
}
