package com.prisalin.ralvodex.function.order.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SafeMobileRes extends ResponseBean<SafeMobileRes.SafeMobileResponse> {

    public static class SafeMobileResponse {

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

            private String safeReceiverPhone;

            public String getSafeReceiverPhone() {
                return safeReceiverPhone;
            }

            public void setSafeReceiverPhone(String safeReceiverPhone) {
                this.safeReceiverPhone = safeReceiverPhone;
            }
        }
    }
}
