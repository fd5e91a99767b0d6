package com.prisalin.ralvodex.function.insurance.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class InsuranceInfo extends ResponseBean<InsuranceInfo.InsuranceResponse> {

    public static class InsuranceResponse {
        private InsuranceInfo.InsuranceResponse.DataEntity data;
        private boolean result;

        public InsuranceInfo.InsuranceResponse.DataEntity getData() {
            return data;
        }

        public void setData(InsuranceInfo.InsuranceResponse.DataEntity data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataEntity {
            private int orderStatus;

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }
        }
    }
}
