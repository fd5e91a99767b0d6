package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class FreightDiscountRes extends ResponseBean<FreightDiscountRes.FreightDiscountResponse> {

    public static class FreightDiscountResponse {
        private FreightDiscountRes.FreightDiscountResponse.DataBean data;
        private boolean result;

        public FreightDiscountRes.FreightDiscountResponse.DataBean getData() {
            return data;
        }

        public void setData(FreightDiscountRes.FreightDiscountResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String discountRate;

            public String getDiscountRate() {
                return discountRate;
            }

            public void setDiscountRate(String discountRate) {
                this.discountRate = discountRate;
            }
        }
    }
}
