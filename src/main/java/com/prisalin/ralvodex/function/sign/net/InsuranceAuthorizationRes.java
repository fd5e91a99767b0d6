package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class InsuranceAuthorizationRes extends ResponseBean<InsuranceAuthorizationRes.InsuranceAuthorizationResponse> {

    public static class InsuranceAuthorizationResponse {

        private DataBean data;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String auth_status;

            private String auth_url;

            public String getAuth_status() {
                return auth_status;
            }

            public void setAuth_status(String auth_status) {
                this.auth_status = auth_status;
            }

            public String getAuth_url() {
                return auth_url;
            }

            public void setAuth_url(String auth_url) {
                this.auth_url = auth_url;
            }
        }
    }
}
