package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class CodShipStatuesRes extends ResponseBean<CodShipStatuesRes.CodShipStatuesResponse> {

    public static class CodShipStatuesResponse {
        private CodShipStatuesRes.CodShipStatuesResponse.DataBean data;
        private boolean result;

        public CodShipStatuesRes.CodShipStatuesResponse.DataBean getData() {
            return data;
        }

        public void setData(CodShipStatuesRes.CodShipStatuesResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
