package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetExpUpdateOrderRes extends ResponseBean<GetExpUpdateOrderRes.GetExpUpdateOrderResponse> {

    public static class GetExpUpdateOrderResponse {

        private DataBean data;

        private String remark;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private String guidePriceFreight;

            private String guidePriceUpstairs;

            private String pickupAddress;

            private String pickupName;

            public String getGuidePriceFreight() {
                return guidePriceFreight;
            }

            public void setGuidePriceFreight(String guidePriceFreight) {
                this.guidePriceFreight = guidePriceFreight;
            }

            public String getGuidePriceUpstairs() {
                return guidePriceUpstairs;
            }

            public void setGuidePriceUpstairs(String guidePriceUpstairs) {
                this.guidePriceUpstairs = guidePriceUpstairs;
            }

            public String getPickupAddress() {
                return pickupAddress;
            }

            public void setPickupAddress(String pickupAddress) {
                this.pickupAddress = pickupAddress;
            }

            public String getPickupName() {
                return pickupName;
            }

            public void setPickupName(String pickupName) {
                this.pickupName = pickupName;
            }
        }
    }
}
