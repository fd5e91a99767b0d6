package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CountDeliveryNumRes extends ResponseBean<CountDeliveryNumRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private int deliveryCount;

            public int getDeliveryCount() {
                return deliveryCount;
            }
        }
    }
}
