package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class FreightRuleRes extends ResponseBean<FreightRuleRes.FreightRuleResponse> {

    public static class FreightRuleResponse {
        private List<FreightRuleRes.FreightRuleResponse.DataBean> data;
        private boolean result;

        public List<FreightRuleRes.FreightRuleResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<FreightRuleRes.FreightRuleResponse.DataBean> data) {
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
            private int basePrice;
            private int nextPrice;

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

            public int getBasePrice() {
                return basePrice;
            }

            public void setBasePrice(int basePrice) {
                this.basePrice = basePrice;
            }

            public int getNextPrice() {
                return nextPrice;
            }

            public void setNextPrice(int nextPrice) {
                this.nextPrice = nextPrice;
            }
        }
    }
}
