package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RealNameQueryRes extends ResponseBean<RealNameQueryRes.RealNameQueryResponse> {

    public static class RealNameQueryResponse {
        private RealNameQueryRes.RealNameQueryResponse.DataBean data;
        private boolean result;

        public RealNameQueryRes.RealNameQueryResponse.DataBean getData() {
            return data;
        }

        public void setData(RealNameQueryRes.RealNameQueryResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String idCard;
            private String idCardType;
            private String name;

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getIdCardType() {
                return idCardType;
            }

            public void setIdCardType(String idCardType) {
                this.idCardType = idCardType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
