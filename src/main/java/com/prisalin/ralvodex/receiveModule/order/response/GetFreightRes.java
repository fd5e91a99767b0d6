package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetFreightRes extends ResponseBean<GetFreightRes.GetFreightResonse> {

    public static class GetFreightResonse {
        private boolean result;
        private List<GetFreightRes.GetFreightResonse.DataBean> data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public List<GetFreightRes.GetFreightResonse.DataBean> getData() {
            return data;
        }

        public void setData(List<GetFreightRes.GetFreightResonse.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String baseFee;
            private String orderId;
            private String aliScoreLimitFreight;

            public String getBaseFee() {
                return baseFee;
            }

            public void setBaseFee(String baseFee) {
                this.baseFee = baseFee;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getAliScoreLimitFreight() {
                return aliScoreLimitFreight;
            }

            public void setAliScoreLimitFreight(String aliScoreLimitFreight) {
                this.aliScoreLimitFreight = aliScoreLimitFreight;
            }
        }
    }
}
