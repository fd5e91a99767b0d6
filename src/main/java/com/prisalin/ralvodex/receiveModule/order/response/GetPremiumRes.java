package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetPremiumRes extends ResponseBean<GetPremiumRes.GetPremiumResponse> {

    public static class GetPremiumResponse {
        private GetPremiumRes.GetPremiumResponse.DataBean data;
        private String remark;
        private boolean result;

        public GetPremiumRes.GetPremiumResponse.DataBean getData() {
            return data;
        }

        public void setData(GetPremiumRes.GetPremiumResponse.DataBean data) {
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
            private Double returnPay;
            private Double insuredPay;
            private Double codPay;

            public Double getReturnPay() {
                return returnPay;
            }

            public void setReturnPay(Double returnPay) {
                this.returnPay = returnPay;
            }

            public Double getInsuredPay() {
                return insuredPay;
            }

            public void setInsuredPay(Double insuredPay) {
                this.insuredPay = insuredPay;
            }

            public Double getCodPay() {
                return codPay;
            }

            public void setCodPay(Double codPay) {
                this.codPay = codPay;
            }
        }
    }
}
