package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class FreightRuleRes extends ResponseBean<FreightRuleRes.FreightRuleResponse> {

    public static class FreightRuleResponse {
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
            private String fromProvince;
            private String toProvince;
            private String basePrice;
            private String nextPrice;

            public String getFromProvince() {
                return fromProvince;
            }

            public void setFromProvince(String fromProvince) {
                this.fromProvince = fromProvince;
            }

            public String getToProvince() {
                return toProvince;
            }

            public void setToProvince(String toProvince) {
                this.toProvince = toProvince;
            }

            public String getBasePrice() {
                return basePrice;
            }

            public void setBasePrice(String basePrice) {
                this.basePrice = basePrice;
            }

            public String getNextPrice() {
                return nextPrice;
            }

            public void setNextPrice(String nextPrice) {
                this.nextPrice = nextPrice;
            }
        }
    }
}
