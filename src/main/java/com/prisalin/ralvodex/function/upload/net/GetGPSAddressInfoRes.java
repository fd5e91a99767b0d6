package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetGPSAddressInfoRes extends ResponseBean<GetGPSAddressInfoRes.GetGPSAddressInfoResponse> {

    public static class GetGPSAddressInfoResponse {

        private DataBean data;
        private String remark;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {
            private int res;

            public int getRes() {
                return res;
            }
        }
    }
}
