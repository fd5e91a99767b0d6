package com.prisalin.ralvodex.function.weixin.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetCustomerCountRes extends ResponseBean<GetCustomerCountRes.GetCustomerCountResBean> {

    public static class GetCustomerCountResBean {

        private boolean result;
        private String remark;
        private DataDTO data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataDTO getData() {
            return data;
        }

        public static class DataDTO {

            private String agreementCustomerCount;
            private String agreementCustomerPendingCount;
            private String courierCustomerCount;
            private String courierPotentialCount;

            public String getAgreementCustomerCount() {
                return agreementCustomerCount;
            }

            public String getAgreementCustomerPendingCount() {
                return agreementCustomerPendingCount;
            }

            public String getCourierCustomerCount() {
                return courierCustomerCount;
            }

            public String getCourierPotentialCount() {
                return courierPotentialCount;
            }
        }
    }
}
