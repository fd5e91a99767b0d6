package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetGPSAddressInfoRes extends ResponseBean<GetGPSAddressInfoRes.GetGPSAddressInfoResponse> {

    public static class GetGPSAddressInfoResponse {

        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}
