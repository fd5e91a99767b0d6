package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetPremiumRes extends ResponseBean<GetPremiumRes.GetPremiumResponse> {

    public static class GetPremiumResponse {
        private List<ClientListRes.ClientListResponse.DataBean> data;
        private String remark;
        private boolean result;

        public List<ClientListRes.ClientListResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<ClientListRes.ClientListResponse.DataBean> data) {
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
            private String returnPay;
            private double insuredPay;
            private String codPay;

            public String getReturnPay() {
                return returnPay;
            }

            public void setReturnPay(String returnPay) {
                this.returnPay = returnPay;
            }

            public double getInsuredPay() {
                return insuredPay;
            }

            public void setInsuredPay(double insuredPay) {
                this.insuredPay = insuredPay;
            }

            public String getCodPay() {
                return codPay;
            }

            public void setCodPay(String codPay) {
                this.codPay = codPay;
            }
        }
    }
}
