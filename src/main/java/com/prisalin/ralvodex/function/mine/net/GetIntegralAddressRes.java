package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetIntegralAddressRes extends ResponseBean<GetIntegralAddressRes.GetIntegralAddressResponseBean> {

    public static class GetIntegralAddressResponseBean {

        private String remark;
        private DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {

            private String integral_exchange_url;
            private String intergral_lottery_url;

            public String getIntegral_exchange_url() {
                return integral_exchange_url;
            }

            public String getIntergral_lottery_url() {
                return intergral_lottery_url;
            }
        }
    }
}
