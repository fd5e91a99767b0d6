package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ForecastRes extends ResponseBean<ForecastRes.TestForecastResponse> {

    public static class TestForecastResponse {

        private boolean result;
        private String remark;
        private List<DataBean> data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String address;
            private int result;
            private String waybill;
            private String signPsm;

            public String getAddress() {
                return address;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public String getWaybill() {
                return waybill;
            }

            public String getSignPsm() {
                return signPsm;
            }
        }
    }
}
